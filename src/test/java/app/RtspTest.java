/*
 * Drives an RtspClient against a scripted server and checks the exact requests it writes and the
 * state it records after each reply. The client writes into `out` through a StreamSession whose
 * executor runs inline, so `sent()` sees a request as soon as the call returns. Replies are
 * written into `server` through `in`, and failures surface on the period's `error` field. The
 * fields are rebuilt for every test, so CSeq numbering starts at 0 each time. Each reply must
 * carry the CSeq the client used for the request it answers.
 */
package app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import app.dispatch.MultiplexHandler;
import app.multi.TaggedHandler;
import collect.KeyedBuilder;
import java.io.*;
import java.time.Duration;
import java.util.Arrays;
import loader.LoadRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import responses.SessionHeader;
import errors.PlaybackFailure;
import rtsp.*;
import sessions.ValueBox;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    /**
     * Captures every byte the client writes.
     */
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    RtspSource src = new RtspSource();
    RtspPeriod p = new RtspPeriod(src, null);
    RtspClient c = new RtspClient(Uri.parse("rtsp://u:pw@h/s"), "UA", p, new StreamSession(out, Runnable::run));

    /**
     * Returns and clears the bytes written since the last call, so an empty result means the
     * client sent nothing in between.
     */
    String sent() {
        String s = out.toString();
        out.reset();
        return s;
    }

    /**
     * Feeds the client's reader through the pipe opened in `open`; closing it after each test ends
     * the reader's input.
     */
    PipedOutputStream server = new PipedOutputStream();

    @Before
    public void open() throws IOException {
        // Runs before each test so the reader is attached to the pipe before any reply is written
        // into `server`.
        c.channel.open(new PipedInputStream(server));
    }

    @After
    public void close() throws IOException {
        server.close();
    }

    /** The server sends m; the reader's thread hands it to the main looper, which runs it. */
    void in(String m) throws Exception {
        server.write(m.getBytes());
        server.flush();
        // Waits up to about 30 seconds (30000 one-millisecond sleeps) for work to reach the
        // looper. If nothing arrives, `idle` runs nothing and the next assertion fails instead of
        // hanging.
        for (int i = 0; shadowOf(getMainLooper()).isIdle() && i < 30000; i++) Thread.sleep(1);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a reply with the reason "X" and the headers joined by CRLF, closed by an empty line.
     * For example rs(200, 5, "Public: PLAY") gives "RTSP/1.0 200 X\r\nCSeq: 5\r\nPublic:
     * PLAY\r\n\r\n".
     */
    static String rs(int code, int seq, String... hs) {
        String m = "RTSP/1.0 " + code + " X\r\nCSeq: " + seq;
        for (String h : hs) m += "\r\n" + h;
        return m + "\r\n\r\n";
    }

    void sdp(int seq, String b) throws Exception {
        // Content-Length comes from String.length, which equals the byte count only because these
        // SDP bodies are ASCII.
        in(rs(200, seq, "Content-Length: " + b.length()) + b);
    }

    @Test
    public void headerBuilderKeepsCanonicalNamesAndEveryValueInOrder() {
        MultiplexHandler builder = new MultiplexHandler(26);
        // Names are normalized ("cseq" becomes "CSeq") and the leading spaces of values are
        // trimmed. The line without a colon is dropped, values split only at the first colon,
        // repeated names keep every value in order, and an empty value gives an empty list.
        builder.parseHeaders(Arrays.asList("cseq: 2", "Session:  abc", "garbage", "Range: npt=0-:x", "Via: a", "Via: b", "X-Empty:"));
        assertEquals("{CSeq=[2], Session=[abc], Range=[npt=0-:x], Via=[a, b], X-Empty=[]}", ((KeyedBuilder) builder.payload).map.toString());
        Headers headers = builder.createHelper();
        assertEquals("abc", headers.value("SESSION"));
        assertEquals(Arrays.asList("a", "b"), headers.multimap.valuesOf("Via"));
        // A request header set built from a CSeq and a user agent holds User-Agent and then CSeq,
        // with no Session.
        Headers request = new MultiplexHandler(3, "UA", null).createHelper();
        assertEquals(Arrays.asList("User-Agent", "CSeq"), request.multimap.keys());
        assertNull(request.value("Session"));
    }

    @Test
    public void messageHandlerAnswersEachMethodFromOptionsToSeek() throws Exception {
        c.sender.sendOptions(c.uri, null);
        // DESCRIBE follows only because the Public list includes it.
        in(rs(200, 0, "Public: OPTIONS, DESCRIBE"));
        assertTrue(sent().endsWith("DESCRIBE rtsp://h/s RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 1\r\nAccept: application/sdp\r\n\r\n"));
        // The FOO track has an unknown encoding and is dropped, leaving 2 loaders. npt=0-10 gives
        // 10 s, so durationUs is 10,000,000 and the source is seekable.
        sdp(1, "a=range:npt=0-10\r\nm=video 0 RTP/AVP 96\r\na=rtpmap:96 H264/90000\r\na=control:v\r\n"
                + "m=audio 0 RTP/AVP 97\r\na=rtpmap:97 FOO/8000\r\nm=audio 0 RTP/AVP 0\r\na=control:a\r\n");
        assertEquals("SETUP rtsp://h/s/v RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 2\r\nTransport: RTP/AVP/TCP;unicast;interleaved=0-1\r\n\r\n", sent());
        assertEquals(2, p.loaders.size());
        assertTrue(src.seekable && !src.live && !src.placeholder && c.tracksReady);
        assertEquals(10_000_000, src.durationUs);
        // "abc;timeout=30" splits into the session id abc and a 30 s timeout, stored as 30000 ms.
        in(rs(200, 2, "Session: abc;timeout=30", "Transport: t"));
        assertEquals("abc", c.sessionId);
        assertEquals(30000, c.sessionTimeoutMs);
        assertTrue(sent().startsWith("SETUP rtsp://h/s/a RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 3\r\nSession: abc\r\nTransport: RTP/AVP/TCP;unicast;interleaved=2-3"));
        // This seek is pending during setup, so the PLAY that follows the last SETUP reply carries
        // Range npt=3.000-.
        c.seekTo(3000);
        in(rs(200, 3, "Session: abc;timeout=30", "Transport: t"));
        assertEquals("PLAY rtsp://h/s RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 4\r\nSession: abc\r\nRange: npt=3.000-\r\n\r\n", sent());
        // The relative url "a" matches the second loader, which records seq 7.
        in(rs(200, 4, "Range: npt=0-10", "RTP-Info: url=rtsp://h/s/v;seq=5;rtptime=9,url=a;seq=7"));
        assertEquals(7, p.loaders.get(1).loadInfo.loadable.reader.firstSequence);
        // No keep-alive is sent at 14999 ms, and OPTIONS goes out at 15000 ms, half of the 30000
        // ms timeout.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertEquals("", sent());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("OPTIONS rtsp://h/s RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 5\r\nSession: abc\r\n\r\n", sent());
        in(rs(200, 5, "Public: PLAY"));
        assertEquals("", sent());
        assertNull(p.error);
        // A seek during playback sends PAUSE first. The PLAY with the new range goes out only
        // after the PAUSE reply.
        p.seekTo(5_000_000);
        assertTrue(sent().startsWith("PAUSE rtsp://h/s RTSP/1.0"));
        in(rs(200, 6));
        assertTrue(sent().endsWith("CSeq: 7\r\nSession: abc\r\nRange: npt=5.000-\r\n\r\n"));
        in(rs(200, 7, "Range: npt=5-10", "RTP-Info: url=rtsp://h/s/v;seq=8;rtptime=99,url=a;seq=1"));
        DataLoadable l = p.loaders.get(0).loadInfo.loadable;
        assertEquals(5_000_000, l.seekTimeUs);
        assertEquals(99, l.seekTimestamp);
        assertFalse(RtspPeriod.isSeeking(p));
        assertTrue(src.seekable);
        // The seek to 1 s is played. The later seek to 2 s waits, and after the PLAY reply it
        // starts a new PAUSE with CSeq 10.
        p.seekTo(1_000_000);
        p.seekTo(2_000_000);
        in(rs(200, 8));
        assertTrue(sent().endsWith("Range: npt=1.000-\r\n\r\n"));
        in(rs(200, 9, "Range: npt=1-10", "RTP-Info: url=rtsp://h/s/v;seq=8,url=a;seq=1"));
        assertTrue(sent().startsWith("PAUSE rtsp://h/s RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 10"));
    }

    @Test
    public void messageHandlerRetriesAuthOnceRedirectsAndRefusesServerRequests() throws Exception {
        c.sender.sendDescribe(c.uri, null);
        // The client picks the Digest challenge over Basic and retries once with a response
        // computed from "u", the realm and the nonce.
        in(rs(401, 0, "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"", "WWW-Authenticate: Basic realm=\"r\""));
        assertTrue(sent().contains("CSeq: 1\r\nAccept: application/sdp\r\nAuthorization: Digest username=\"u\", realm=\"r\", nonce=\"n\", uri=\"rtsp://h/s\", response=\"ae176e44ec4acbd455f18503a3da0d86\""));
        // A second 401 is not retried and ends as the error "DESCRIBE 401".
        in(rs(401, 1, "WWW-Authenticate: Basic realm=\"r\""));
        assertEquals("DESCRIBE 401", p.error.getMessage());
        p.error = null;
        // A reply with a CSeq the client never sent is ignored, with no error and no output.
        in(rs(200, 9));
        assertNull(p.error);
        assertEquals("", sent());
        c.sender.sendOptions(c.uri, null);
        c.seekTo(5000);
        in(rs(302, 2, "Location: rtsp://v:q@o/t"));
        assertEquals(0, c.pendingSeekPosition);
        assertEquals("v:q", c.userInfo);
        assertTrue(sent().contains("OPTIONS rtsp://o/t RTSP/1.0\r\nUser-Agent: UA\r\nCSeq: 3\r\n"));
        in(rs(301, 3));
        assertEquals("Redirection without new location.", p.error.getMessage());
        c.sender.sendOptions(c.uri, null);
        in(rs(500, 4));
        assertEquals("OPTIONS 500", p.error.getMessage());
        // A failed SETUP from a track loader reports the status with a PlaybackFailure cause.
        new TrackLoader(p, new TrackInfo(new MultiplexHandler(26).createHelper(), new MediaDescription("0"), c.uri), 0, null).start();
        in(rs(461, 5));
        assertEquals(PlaybackFailure.class, p.error.getCause().getClass());
        assertEquals("SETUP 461", p.error.getMessage());
        sent();
        // A request coming from the server is refused with 405 and echoes the server's CSeq 7.
        in("GET_PARAMETER rtsp://h/s RTSP/1.0\r\nCSeq: 7\r\n\r\n");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nUser-Agent: UA\r\nCSeq: 7\r\n\r\n", sent());
        c.sender.sendOptions(c.uri, null);
        assertTrue(sent().contains("CSeq: 8\r\n"));
        c.channel.close();
        // Once the channel is closed, feeding another reply throws IOException.
        assertThrows(IOException.class, () -> in(rs(200, 8)));
    }

    @Test
    public void clientCallbacksReportFailuresAndCheckState() throws Exception {
        TaggedHandler h = new TaggedHandler(c);
        // A setup response before any SETUP was sent is rejected.
        assertThrows(IllegalStateException.class, () -> h.onSetupResponse(new ValueBox(new SessionHeader("a", 1), 28)));
        c.sender.sendOptions(c.uri, null);
        // A Public list without DESCRIBE stops the flow with an error.
        in(rs(200, 0, "Public: OPTIONS"));
        assertEquals("DESCRIBE not supported.", p.error.getMessage());
        c.sender.sendDescribe(c.uri, null);
        // An unparsable range gives a format error.
        sdp(1, "a=range:npt=x\r\nm=audio 0 RTP/AVP 0\r\n");
        assertEquals("SDP format error.", p.error.getMessage());
        c.sender.sendDescribe(c.uri, null);
        // The only track has an unknown encoding, so no loader is made.
        sdp(2, "m=video 0 RTP/AVP 97\r\na=rtpmap:97 FOO/1\r\n");
        assertEquals("No playable track.", p.error.getMessage());
        assertTrue(p.loaders.isEmpty());
        assertThrows(IllegalStateException.class, h::onResumeComplete);
    }

    @Test
    public void messageReaderLoadErrorIsNeverRetriedAndReachesTheClient() {
        // Read failures are never retried and go to the period with a PlaybackFailure cause.
        assertSame(LoadRunner.NO_RETRY, new MultiplexHandler(c.channel, 0).onLoadError(new MediaLoadable(c.channel, null), 0, 0, new IOException(), 1));
        assertEquals(PlaybackFailure.class, p.error.getCause().getClass());
    }

    @Test
    public void messageWriterWritesBytesAndReportsWriteFailureUntilClosed() throws IOException {
        c.channel.send(Arrays.asList("A", "B"));
        // Lines are joined by CRLF, with none added after the last one.
        assertEquals("A\r\nB", sent());
        // This PipedOutputStream is never connected, so every write throws IOException.
        RtspClient broken = new RtspClient(Uri.parse("rtsp://h/s"), "UA", p, new StreamSession(new PipedOutputStream(), Runnable::run));
        broken.channel.send(Arrays.asList("A"));
        assertEquals(PlaybackFailure.class, p.error.getCause().getClass());
        p.error = null;
        broken.channel.close();
        // After close, a send reports no error.
        broken.channel.send(Arrays.asList("A"));
        assertNull(p.error);
    }
}
