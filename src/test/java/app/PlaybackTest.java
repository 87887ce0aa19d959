/*
 * Robolectric tests for media playback glue. A codec wrapper queues plain and secure buffers and
 * sets parameters through shadowed natives. Video-player events are checked, child media-source
 * events are remapped and posted to the main looper, and render callbacks reach listeners. Kotlin
 * flow helpers adapt collectors, skip repeated keys, stop on a predicate and pass suspension
 * through. The shared log gathers what the shadows, listeners and sinks record, and C serves both
 * as collector and as coroutine completion, so emitted values and final results land in one list.
 */
package app;

import static java.util.List.of;
import static org.junit.Assert.*;

import android.media.*;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.*;
import android.util.Pair;
import app.dispatch.*;
import app.multi.*;
import app.runner.TaskRunnable;
import flow.*;
import flowcontrol.StopCollectingException;
import io.flutter.plugins.videoplayer.m_2;
import java.util.*;
import kotlin.Unit;
import kotlin.coroutines.*;
import media.*;
import mediasource.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import playback.*;
import player.*;
import source.*;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * The coroutine-suspended marker; helpers that suspend return it, and tests compare it by
     * identity.
     */
    static final Object SUS = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
    /**
     * The instance initializer replaces the log, and JUnit makes a new instance for each test, so
     * every test starts with an empty log.
     */
    static List<Object> log;
    { log = new ArrayList<>(); }

    // natives left empty by Robolectric
    @Implements(MediaCodec.class)
    public static class SC extends ShadowMediaCodec {
        /**
         * Records the arguments of each secure queue call in place of the native call.
         */
        @Implementation
        protected void native_queueSecureInputBuffer(int i, int o, MediaCodec.CryptoInfo c, long t, int f) { log.add(of(i, o, c, t, f)); }
        /**
         * Records the first key and value of each parameter update.
         */
        @Implementation
        protected void setParameters(String[] k, Object[] v) { log.add(of(k[0], v[0])); }
    }

    // collector and completion
    static class C extends ArrayList<Object> implements StreamCollector, ValueCollector, Continuation<Object> {
        /**
         * Appends the value and returns Unit, so emitting never suspends.
         */
        public Object emit(Object v, Continuation k) { add(v); return Unit.INSTANCE; }
        public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
        /**
         * Completion results are appended too, so a finished coroutine's Unit or failure follows
         * the emitted values.
         */
        public void resumeWith(Object o) { add(o); }
    }

    @Test
    @Config(shadows = SC.class)
    public void codecInputQueue() throws Exception {
        var mc = MediaCodec.createByCodecName("c");
        mc.configure(new MediaFormat(), null, null, 0); mc.start();
        var h = new MultiplexHandler(mc, 0);
        h.queueBuffer(mc.dequeueInputBuffer(0), 100, 4, 5000);
        var bi = new MediaCodec.BufferInfo();
        mc.dequeueOutputBuffer(bi, 0);
        mc.dequeueOutputBuffer(bi, 0);
        // After two dequeues the info reads offset 0, size 100, time 5000 and flags 4, so
        // queueBuffer's arguments after the index are size, flags and time in that order.
        assertEquals(of(0, 100, 5000L, 4), of(bi.offset, bi.size, bi.presentationTimeUs, bi.flags));
        var cd = new decoder.CryptoData();
        // Secure queueing reaches the native call with offset 0 and the CryptoData's
        // frameworkInfo. The Bundle's single int becomes one key/value parameter pair.
        h.queueSecureBuffer(2, cd, 7000, 1);
        var b = new Bundle(); b.putInt("video-bitrate", 9);
        h.setCodecParameters(b);
        assertEquals(of(of(2, 0, cd.frameworkInfo, 7000L, 1), of("video-bitrate", 9)), log);
    }

    @Test
    public void videoPlayerEvents() {
        var s = new m_2(); s.listener = log::add;
        var h = new MultiplexHandler(s, 0);
        // Buffering 500 is sent as one range from 0 to 500. With rotation 0 the map has no
        // rotationCorrection key, since Map.of equality allows no extra keys; rotation 90 adds
        // one.
        h.sendBufferingUpdate(500);
        h.sendInitialized(640, 480, 0, 1000); h.sendInitialized(1, 2, 90, 3);
        assertEquals(of(Map.of("event", "bufferingUpdate", "values", of(of(0, 500L))),
                Map.of("event", "initialized", "width", 640, "height", 480, "duration", 1000L)), log.subList(0, 2));
        assertEquals(90, ((Map) log.get(2)).get("rotationCorrection"));
    }

    @Test
    public void childSourceEvents() {
        var host = new events.PlaybackHost(new base.TaskHandler(Looper.getMainLooper()), new CompositeSource());
        List<Object[]> raw = new ArrayList<>();
        // The listener keeps each raw argument array and logs the method name, the window index
        // and the period uid, if any.
        host.source.listeners.add((SourceEventListener) java.lang.reflect.Proxy.newProxyInstance(C.class.getClassLoader(),
                new Class[] {SourceEventListener.class},
                (p, m, a) -> raw.add(a) && log.add(m.getName() + a[0] + (a[1] == null ? "" : ((PeriodKey) a[1]).periodUid))));
        var info = new ChildSourceInfo("U", 5);
        var k = new PeriodKey("p", 3);
        info.activeIds.add(k);
        var f = new MultiRoleHolder(info, 0, host);
        // The window index 2 plus the child's offset 5 is logged as 7, and the period uid is
        // paired with the child uid U.
        f.onLoadStarted(2, k, null, null); f.onLoadCompleted(2, k, null, null);
        var li = new mediasource.LoadInfo();
        var ld = new loaddata.LoadData();
        var ex = new java.io.IOException();
        f.onLoadCanceled(2, k, null, null); f.onLoadError(2, k, li, ld, ex, true);
        f.onDownstreamFormatChanged(2, k, null); f.onUpstreamDiscarded(2, null, null);
        // A period key not in activeIds is not forwarded, so only the six earlier events appear.
        f.onLoadStarted(2, new PeriodKey("p", 4), null, null);
        // Events are posted to the main looper, so nothing arrives before it idles.
        assertTrue(log.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals("[onLoadStarted7~, onLoadCompleted7~, onLoadCanceled7~, onLoadError7~, onDownstreamFormatChanged7~, "
                + "onUpstreamDiscarded7]", log.toString().replace("Pair{U p}", "~"));
        // The forwarded onLoadError keeps sequence number 3 and passes the load info, data,
        // exception and flag unchanged.
        assertEquals(of(3L, li, ld, ex, true), of(((PeriodKey) raw.get(3)[1]).sequenceNumber, raw.get(3)[2], raw.get(3)[3], raw.get(3)[4], raw.get(3)[5]));
    }

    @Test
    public void renderEvents() {
        var r = new render.RenderEvents(); var c = r.component.core;
        var l = new PlaybackEventListener() {
            public void onEvent(Object t, int id, Object e) { log.add(id); log.add(e); }
        };
        c.listeners.list.add(l); c.analytics.list.add(l);
        var d = new VideoDimensions(640, 480); var fm = new TrackFormat();
        // 21 and 22 store the video size and input format on the core.
        new TaskRunnable(r, 21, d).run(); new TaskRunnable(r, 22, fm).run();
        assertSame(d, c.videoSize); assertSame(fm, c.inputFormat);
        var p = c.analytics.periodQueue.readingPeriod = new progressive.PeriodId("q");
        var st = new DecoderStats();
        new TaskRunnable(r, 23, st).run();
        var se = (StatsEvent) log.get(5);
        // Each listener call logs an id and then an event: 25 with the size event, 1017 with an
        // indexed event of index 14, and 1020 with a stats event of index 6 tied to the reading
        // period. The input format is cleared afterwards.
        assertEquals(of(25, d, 1017, 14, 1020, p, st, 6), of(log.get(0), ((SizeChangedEvent) log.get(1)).size,
                log.get(2), ((analytics.IndexedEvent) log.get(3)).index, log.get(4), se.eventTime.period, se.stats, se.index));
        assertNull(c.inputFormat);
    }

    @Test
    public void delegateSuspend() {
        var c = new C();
        // The stream receives an adapter rather than c, and its values still reach c. Its own
        // result "done" becomes Unit, while the suspend marker passes through unchanged.
        var h = new MultiplexHandler((ValueStream) (col, k) -> { assertTrue(col instanceof CollectorAdapter); col.emit(1, k); return "done"; }, 0);
        assertSame(Unit.INSTANCE, h.delegateSuspend(c, c));
        assertEquals(of(1), c);
        assertSame(SUS, new MultiplexHandler((ValueStream) (col, k) -> SUS, 0).delegateSuspend(c, c));
    }

    @Test
    public void collectGuardedAndForwarding() {
        var c = new C();
        FlowSource up = (s, k) -> { for (Object v : of(1, 1, 2, 12)) s.emit(v, k); return "done"; };
        mapping.Mapper m = v -> (int) v * 10;
        // Upstream 1, 1, 2, 12 maps to 10, 10, 20, 120, whose keys mod 100 are 10, 10, 20, 20.
        // Only 10 and 20 reach c, so a value whose key equals the previous key is skipped.
        var h = new TaggedHandler(new MultiRoleHolder(up, 3, m), 5, (functions.Transform) v -> (int) v % 100);
        assertSame(Unit.INSTANCE, h.collect(c, c));
        h = new TaggedHandler((DataStream) (s, k) -> s.emit(1, k), 0, (transforms.Transformer) v -> "x" + v);
        assertSame(Unit.INSTANCE, h.collect(c, c));
        assertEquals(of(10, 20, "x1"), c);
        // In both helpers an upstream that suspends makes collect return the same marker.
        assertSame(SUS, new TaggedHandler(new MultiRoleHolder((FlowSource) (s, k) -> SUS, 3, m), 5, null).collect(c, c));
        assertSame(SUS, new TaggedHandler((DataStream) (s, k) -> SUS, 0, null).collect(c, c));
    }

    @Test
    public void collectFlow() {
        var c = new C(); var e = new StopCollectingException(c);
        FlowSource up = (s, k) -> { for (Object v : of(1, 2, 3, 4)) s.emit(v, k); throw e; };
        // With v < 3, values 1 and 2 are collected, then collection stops at 3 and completes with
        // Unit.
        var h = new MultiRoleHolder(up, 4, (transform.Transformer) v -> (int) v < 3);
        ContinuationKt.startCoroutine(k -> h.collectFlow(c, k), c);
        assertEquals(of(1, 2, Unit.INSTANCE), c);
        h.secondary = (transform.Transformer) v -> true;
        // With an always-true predicate, all four values land at indices 3 to 6, and the upstream
        // exception ends the coroutine as a failure at index 7.
        ContinuationKt.startCoroutine(k -> h.collectFlow(c, k), c);
        assertSame(e, ((kotlin.Result.Failure) c.get(7)).exception);
    }

    @Test
    public void loaderStartAndCancel() throws Exception {
        List<Runnable> q = new ArrayList<>();
        var l = new session.UriLoader(q::add) { protected Object read(Uri u) { return u; } };
        l.pending = true;
        var u = Uri.parse("content://x");
        // Starting clears pending and queues the read on the executor. Running the queued read
        // makes the task's result the uri.
        new TaskRunnable(l, 6, u).run();
        assertFalse(l.pending);
        q.get(0).run();
        assertSame(u, l.task.get());
        // This second start's read stays unrun in q, so its task is still pending when the
        // connection handler, given 4 and key k, cancels it.
        new TaskRunnable(l, 6, u).run();
        var ch = new ConnectionHandler();
        ch.loaders.put("k", l);
        ch.pair = Pair.create(new Registry(ch), null);
        new TaskRunnable(ch, 4, new Request("k")).run();
        assertTrue(l.task.isCancelled());
    }
}
