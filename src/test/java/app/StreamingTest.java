/*
 * Tests manifest loading and refresh for dynamic and static DASH, a Smooth Streaming manifest,
 * WebVTT cues in MP4 boxes, TS program tables, caption tracks, chunk outputs, extractor plugins
 * and seek-map handling. A dynamic proxy records every LoadEvents call in a thread-safe log. The
 * DataSource `ds` answers every URI with the same timestamp, which serves as both manifest body
 * and timing response. Loads are either completed directly through `done` or started through
 * refreshRunnable and awaited on the main looper.
 */
package app;

import static android.os.SystemClock.*;
import static dash.DashSource.UNSET;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import app.dispatch.MultiplexHandler;
import app.multi.*;
import base.ByteReader;
import dash.*;
import datasource.*;
import extractor.*;
import java.io.*;
import java.net.*;
import java.util.*;
import loader.*;
import manifest.*;
import media.*;
import mediasource.SampleBuffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import seek.*;
import source.LoadEvents;
import subtitle.*;
import ts.*;

@RunWith(RobolectricTestRunner.class)
public class StreamingTest {
    final Uri R = Uri.parse("r");
    final List<String> log = new Vector<>();
    final LoadEvents ev = (LoadEvents) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LoadEvents.class},
            (p, m, a) -> log.add(m.getName() + a[1] + (a.length == 4 ? a[3] : "")) ? null : null);
    /**
     * The timestamp is 1000 s after the Unix epoch, which is 1,000,000 ms.
     */
    final DataSource ds = u -> in("1970-01-01T00:16:40Z");

    SourceInput in(String s) {
        return new SourceInput(new ByteArrayInputStream(s.getBytes()), R);
    }

    /**
     * Makes one Period for each start value.
     */
    static Mpd mpd(boolean dyn, long pub, Uri loc, timing.Descriptor t, long... starts) {
        return new Mpd(dyn, pub, loc, t, Arrays.stream(starts).mapToObj(Period::new).toList());
    }

    DashSource dash(ContentParser p) {
        return new DashSource(Uri.parse("m"), ds, p, ev);
    }

    /**
     * Really loads `ds` through the source's parser, then reports completion with the given end
     * time and a 300 ms load duration.
     */
    void done(DashSource s, Uri u, long end) throws IOException {
        var l = new ParsedLoad(ds, u, 4, s.manifestParser);
        l.load();
        new MultiplexHandler(s, 3).onLoadCompleted(l, end, 300);
    }

    static byte[] hex(String s) {
        return HexFormat.of().parseHex(s);
    }

    @Test
    public void dashStaticLoadAndErrors() throws Exception {
        var s = dash((u, i) -> mpd(false, 0, Uri.EMPTY, null, 0));
        var m = s.manifestUri;
        // The manifest's location replaces manifestUri only when the load used the current
        // manifestUri object itself. An equal but separate Uri leaves it unchanged.
        done(s, Uri.parse("m"), 5000);
        assertSame(m, s.manifestUri);
        done(s, m, 5000);
        assertSame(Uri.EMPTY, s.manifestUri);
        // The load start is the end time minus the duration: 5000 - 300 = 4700.
        assertEquals(4700, s.loadStartMs);
        assertTrue(s.nowMs > 0);
        var h = new MultiplexHandler(s, 3);
        var l = new ParsedLoad(ds, R, 4, null);
        int[] n = {1, 3, 7}, d = {0, 2000, 5000};
        // For a SourceException with code 2000, the retry delay is 0 at attempt 1, 2000 ms at
        // attempt 3 and 5000 ms at attempt 7.
        for (int i = 0; i < 3; i++) assertEquals(d[i], h.onLoadError(l, 0, 0, new SourceException("", 2000), n[i]).retryDelayMs);
        for (IOException e : new IOException[]{new MalformedContentException("", null), new FileNotFoundException(),
                new CleartextException(), new LoaderFault(null), new IOException(new SourceException("", 2008))})
            assertSame(LoadRunner.FATAL_NO_RETRY, h.onLoadError(l, 0, 0, e, 1));
        // Each of the five fatal errors is logged with `true`.
        assertEquals(5, Collections.frequency(log, "loadError4true"));
        s = dash((u, i) -> mpd(true, 1500, null, null, 0));
        Mpd old = s.manifest = mpd(true, 1000, null, null, 0);
        s.expiredPublishTimeUs = 2000000;
        // Each stale refresh schedules a reload with a delay growing by 1000 ms (0, 1000, 2000).
        // The fourth stale refresh becomes a fatal StaleManifestException and keeps the old
        // manifest.
        for (long t = 0; t < 3000; t += 1000) {
            done(s, s.manifestUri, 0);
            assertEquals(t, shadowOf(android.os.Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - uptimeMillis());
        }
        done(s, s.manifestUri, 0);
        assertTrue(s.fatalError instanceof StaleManifestException);
        assertSame(old, s.manifest);
        s = dash((u, i) -> mpd(true, 0, null, null, 10));
        // The new manifest's only period starts at 10 while the current one has 0, 10 and 20. It
        // is treated as stale: the old manifest stays and one attempt is counted.
        old = s.manifest = mpd(true, 0, null, null, 0, 10, 20);
        done(s, s.manifestUri, 0);
        assertTrue(old == s.manifest && s.staleReloadAttempts == 1);
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the looper each time so that posted load results
     * run on the test thread.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void dashLoadReportsOnTheStartingThreadAndRetries() throws Exception {
        int[] n = {0};
        var s = dash((u, i) -> {
            // The first attempt throws, is logged as a non-fatal error, and the retry completes.
            if (n[0]++ == 0) throw new IOException();
            return mpd(false, 0, null, null, 0);
        });
        s.refreshRunnable.run();
        Thread.sleep(100); // the first attempt has failed by now; its outcome waits for this looper
        assertEquals(asList("loadStarted4"), log);
        await(() -> s.manifest != null);
        assertEquals(asList("loadStarted4", "loadError4false", "loadCompleted4"), log);
    }

    @Test
    public void dashLoadAndTiming() throws Exception {
        var f = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        f.setSoTimeout(9000);
        var p = new DatagramPacket(new byte[48], 48);
        // Every scheme reads the same time string. The ntp scheme talks to a local UDP socket
        // instead, and "x" is unsupported.
        for (String k : new String[]{"direct:2014", "http-iso:2014", "http-xsdate:2012", "ntp:2014", "x"}) {
            var s = dash((u, i) -> mpd(true, 0, null, new timing.Descriptor("urn:mpeg:dash:utc:" + k, "1970-01-01T00:16:40Z"), 10));
            var m = s.manifest = mpd(true, 0, null, null, 0, 10);
            s.ntpHost = f.getLocalAddress().getHostAddress();
            s.ntpPort = f.getLocalPort();
            s.refreshRunnable.run();
            if (k.startsWith("n")) {
                await(() -> s.manifest != m);
                f.receive(p);
                // Must follow the manifest swap, because the NTP request is sent only after that.
                f.send(p); // echo: NTP time 0 (1900)
            }
            await(() -> s.nowMs != 0);
            // The offset is server time minus elapsedRealtime: 1,000,000 ms for the time-string
            // schemes. For NTP, time 0 is 1900-01-01, which is -2208988800000 ms in Unix time. An
            // unsupported scheme leaves the offset UNSET.
            assertEquals(k.equals("x") ? UNSET : (k.startsWith("n") ? -2208988800000L : 1000000) - elapsedRealtime(), s.realtimeOffsetMs);
            assertEquals(1, s.firstPeriodId);
            assertEquals(10, s.windowStartMs);
            assertSame(R, s.manifestUri);
        }
        f.close();
        assertEquals("Unsupported UTC timing scheme", org.robolectric.shadows.ShadowLog.getLogsForTag("DashSource").get(0).throwable.getMessage());
        // Exactly two of the schemes fetch their time through a load of type 5.
        assertEquals(2, Collections.frequency(log, "loadStarted5"));
    }

    @Test
    public void smoothManifest() throws Exception {
        var h = new MultiplexHandler(28);
        var m = (smooth.StreamManifest) h.parseManifest(R, in("<SmoothStreamingMedia><StreamIndex><c d='10' r='2'/></StreamIndex></SmoothStreamingMedia>"));
        // A chunk with d=10 and r=2 expands to two starts, 0 and 10, and the base URI is the
        // manifest URI.
        assertEquals(asList(0L, 10L), m.streams.get(0).chunkStarts);
        assertEquals("r", m.baseUri);
        assertThrows(MalformedContentException.class, () -> h.parseManifest(R, in("<a")));
    }

    static String box(String t, String p) {
        // The size sits in one char; it stays a single UTF-8 byte only while the payload is under
        // 120 chars (length + 8 < 128).
        return "\0\0\0" + (char) (p.length() + 8) + t + p;
    }

    @Test
    public void webvttCues() {
        byte[] b = (box("vtte", "") + box("vttc", box("sttg", "line:10%") + box("payl", "<b>hi</b>&amp;"))).getBytes();
        var out = new ArrayList<TimedCues>();
        CueParser h = new MultiplexHandler(0);
        h.parseSubtitleSamples(b, 0, b.length, null, out::add);
        var c = out.get(0).cues.get(0);
        // Markup tags are stripped and &amp; is decoded, and "line:10%" becomes 0.1.
        assertEquals("hi&", c.text);
        assertEquals(0.1f, c.line, 0);
        assertEquals("Incomplete Mp4Webvtt Top Level box header found.",
                assertThrows(IllegalArgumentException.class, () -> h.parseSubtitleSamples(b, 0, 4, null, out::add)).getMessage());
    }

    @Test
    public void tsProgramTable() {
        // Runs modes 0 and 2.
        for (int mode = 0; mode < 3; mode += 2) {
            var d = new TsDemuxer(mode);
            ((SectionWrapper) d.readers.get(0)).consume(new ByteReader(hex("0000B015000001C1000000E0100001E1000002E100B353E822")), true);
            assertEquals(1, d.remainingTables);
            assertNotNull(d.readers.get(256));
            // Only mode 2 keeps the table reader after one table is parsed.
            assertEquals(mode == 2, d.readers.get(0) != null);
        }
        // A PAT split over two packets, the second also carrying two more PATs before its stuffing.
        var d = new TsDemuxer(2);
        var w = (SectionWrapper) d.readers.get(0);
        w.consume(new ByteReader(hex("0000B00D0001C100000001")), true);
        w.consume(new ByteReader(hex("06E101EC3843CA00B00D0001C100000001E102E17B651300B00D0001C100000001E103E5BA78A4FFFF")), true);
        // All three tables from the split input are counted.
        assertEquals(3, d.remainingTables);
    }

    static MediaFormat fmt(String m) {
        var b = new MediaFormatBuilder();
        b.mimeType = m;
        return b.build();
    }

    @Test
    public void captionTracks() {
        List<SampleBuffer> out = new ArrayList<>();
        // Adds a new buffer for each call and returns the buffer at id - 1, so ids must start at
        // 1.
        SinkFactory k = (id, t) -> out.add(new SampleBuffer()) ? out.get(id - 1) : null;
        var h = new MultiRoleHolder(asList(fmt("application/cea-608"), fmt("application/cea-708")));
        var g = new ids.TrackIdGenerator(1, 1);
        h.setupCaptionTracks(k, g);
        // The second caption track gets id "2" from the generator.
        assertEquals("2", out.get(1).format.id);
        h.handleMetadata(7, new ByteReader(hex("000001B24741393403C1FFFC4142")));
        h.handleMetadata(8, new ByteReader(hex("000001B24741393404C1FFFC4142")));
        // After both calls each buffer holds one sample, and the first buffer records only time 7.
        for (SampleBuffer b : out) assertArrayEquals(new Object[]{hex("FC4142")}, b.samples.toArray());
        assertEquals(List.of(7L), out.get(0).timesUs);
        // A non-caption MIME type is rejected.
        assertThrows(IllegalArgumentException.class, () -> new MultiRoleHolder(asList(fmt("video/avc"))).setupCaptionTracks(k, g));
    }

    @Test
    public void chunkOutputs() {
        var b = new SampleBuffer();
        // Ids map to outputs by position, so id 2 gives b and an unknown id gives a discarding
        // sink.
        var h = new MultiRoleHolder(new int[]{1, 2}, 0, new SampleBuffer[]{null, b});
        assertSame(b, h.findTrackOutput(2));
        assertTrue(h.findTrackOutput(3) instanceof DiscardingSink);
    }

    public static class Ext implements extractors.StreamExtractor {
        public Ext(String s) {}
    }

    @Test
    public void extensionFactory() {
        // Builds the named class with a String constructor argument.
        var ok = new extensions.PluginLoader(Ext.class.getName(), String.class);
        assertTrue(new TaggedHandler(ok).createExtractor("x") instanceof Ext);
        var h = new TaggedHandler(new extensions.PluginLoader("no.Ext"));
        assertNull(h.createExtractor());
        h.secondary = ok;
        // The secondary loader is not used for this lookup, so the result stays null.
        assertNull(h.createExtractor("x"));
    }

    @Test
    public void seekMap() {
        // The listener logs the duration, the seekable flag and the third argument.
        var p = new progressive.StreamPeriod((d, s, l) -> log.add(d + " " + s + l));
        p.prepared = true;
        new app.runner.TaskRunnable(p, 15, new SeekIndex() {
            public long durationUs() { return 5; }
            public boolean isSeekable() { return true; }
        }).run();
        p = new progressive.StreamPeriod(p.listener);
        // With metadata headers present, the unseekable index is replaced by another seek map, the
        // period is prepared and dataType becomes 7.
        p.metadataHeaders = "";
        var u = new UnseekableIndex(UNSET);
        new app.runner.TaskRunnable(p, 15, u).run();
        assertTrue(p.seekMap != u && p.prepared);
        assertEquals(7, p.dataType);
        assertEquals(asList("5 truefalse", UNSET + " falsetrue"), log);
    }
}
