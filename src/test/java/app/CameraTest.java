/*
 * Robolectric tests for camera plumbing reached through the multi-purpose handler classes: quirk
 * lookup by class, result text, and capture-session configure callbacks that move CameraCore
 * state. Further cases cover surface-reset errors posted to the main looper, future bridging,
 * surface provision and termination, a camera repository and a capture-session wrapper. Many cases
 * pass an integer alongside the target to a handler or TaskRunnable constructor. They then inspect
 * the fields the code writes, such as CameraCore.state, error and captureSession.
 */
package app;

import static android.os.Looper.getMainLooper;
import static camera.CameraState.*;
import static java.util.Arrays.asList;
import static java.util.Collections.singleton;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.*;
import android.hardware.camera2.params.OutputConfiguration;
import android.os.Handler;
import android.view.Surface;
import androidx.camera.core.impl.*;
import app.dispatch.MultiplexHandler;
import app.multi.*;
import app.runner.TaskRunnable;
import camera.*;
import cameracore.CameraSource;
import capture.ForwardingCaptureCallback;
import common.*;
import concurrent.*;
import holders.ValueHolder;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import processing.*;
import threading.HandlerHolder;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * QB extends QA and QA implements f0_2, so the lookups below can tell an exact-class match
     * from an instanceof match.
     */
    static class QA implements f0_2 {}
    static class QB extends QA {}

    @Test
    public void quirkList() {
        var a = new QA();
        // The handler keeps its own copy of the list, so clearing l afterwards still leaves both
        // entries, printed by simple class name in list order.
        List<Object> l = new ArrayList<>(asList(new QB(), a));
        var h = new MultiplexHandler(l);
        l.clear();
        assertEquals("QB | QA", MultiplexHandler.formatClassNames(h));
        // findByClass matches only the exact runtime class, so the QB instance is skipped for QA
        // and nothing matches the interface. hasInstanceOf also accepts subtypes.
        assertSame(a, h.findByClass(QA.class));
        assertTrue(h.hasInstanceOf(f0_2.class));
        assertFalse(h.hasInstanceOf(String.class));
        assertNull(h.findByClass(f0_2.class));
        assertEquals("", MultiplexHandler.formatClassNames(new MultiplexHandler(l)));
    }

    @Test
    public void resultText() {
        // The expected text shows the wrapped value rendered inside a Result label.
        assertEquals("[Result: <Value: Y>]", new MultiplexHandler(new y_2("Y"), 6).toString());
    }

    @Test
    public void sessionConfiguredCallbacks() {
        var c = new CameraCore();
        var s = c.captureSession;
        var h = new TaggedHandler(s, 2, c);
        c.state = OPENED;
        // Success moves the state to CONFIGURED only once configMonitor.mode is 2. In OPENED with
        // the default mode nothing changes, and a repeated success keeps CONFIGURED.
        h.onResult(null);
        assertEquals(OPENED, c.state);
        c.configMonitor.mode = 2;
        h.onResult(null);
        assertEquals(CONFIGURED, c.state);
        h.onResult(null);
        assertEquals(CONFIGURED, c.state);
        // A cancellation leaves the current session in place.
        h.onError(new CancellationException());
        assertSame(s, c.captureSession);
        var x = new RuntimeException();
        c.state = OPENED;
        // Any other failure while OPENED records error code 4 with the cause and closes the
        // session. The same failure in CONFIGURED records nothing and keeps the session.
        h.onError(x);
        assertSame(x, c.error.cause);
        assertEquals(4, c.error.code);
        assertTrue(s.closed);
        var s2 = c.captureSession;
        c.state = CONFIGURED;
        c.error = null;
        h.onError(x);
        assertNull(c.error);
        assertSame(s2, c.captureSession);
    }

    @Test
    public void closedSurfacePostsNeedsReset() {
        var c = new CameraCore();
        var m = new M_2();
        List<Object> got = new ArrayList<>();
        // The config holds surface m and an error callback that collects the config and the error
        // code it is given.
        var cfg = new s0_2(asList(m), (k, e) -> got.addAll(asList(k, e)));
        c.attachState.attachInfoMap.put("u", new A0_2(cfg, true, true));
        var s = c.captureSession;
        var h = new TaggedHandler(s, 2, c);
        // An error naming some other surface adds nothing. The one naming m is posted to the main
        // looper, so the callback receives the config and the needs-reset code only after the
        // looper idles, and the session is kept.
        h.onError(new L_2("", new M_2()));
        h.onError(new L_2("", m));
        assertTrue(got.isEmpty());
        shadowOf(getMainLooper()).idle();
        assertEquals(asList(cfg, q0_2.SESSION_ERROR_SURFACE_NEEDS_RESET), got);
        assertSame(s, c.captureSession);
    }

    @Test
    public void futureBridge() {
        var f = new PendingFuture();
        var up = new PendingFuture();
        var h = new MultiRoleHolder(new Completer(f), 2, up);
        // An ordinary error finishes f without cancelling up. An aborted-request error cancels up,
        // and a success result is rejected with IllegalStateException.
        h.onError(new IOException());
        assertTrue(f.isDone() && !up.isCancelled());
        h.onError(new RequestAbortedException());
        assertTrue(up.isCancelled());
        assertThrows(IllegalStateException.class, () -> h.onResult(null));
    }

    @Test
    public void surfaceProvision() {
        var host = new ProcessorHost(Runnable::run);
        int[] closed = {0};
        OutputSurface s = () -> closed[0]++;
        // While the host is live, the surface is added to host.surfaces. After released is set,
        // the surface handed in is closed instead, counted by closed[0].
        var h = new MultiRoleHolder(new OutputTarget(1), 3, new ValueHolder(host));
        h.onResult(s);
        assertEquals(asList(s), host.surfaces);
        host.released.set(true);
        h.onResult(s);
        assertEquals(1, closed[0]);
    }

    @Test
    public void cameraRepository() throws Exception {
        var r = new MultiRoleHolder(14);
        List<String> ids = new ArrayList<>(asList("a", "b"));
        var src = new CameraSource() {
            public Collection<String> getCameraIds() { return ids; }
            public Object cameraFor(String id) throws UnavailableException {
                if (id.equals("x")) throw new UnavailableException(id);
                return "c" + id;
            }
        };
        // The second call adds cd and then throws InitializationException when cameraFor fails on
        // x, keeping what was already added. The earlier snapshot stays [ca, cb], so snapshots are
        // copies.
        r.addCameras(src);
        var snap = r.snapshotValues();
        ids.clear();
        ids.addAll(asList("d", "x"));
        assertThrows(InitializationException.class, () -> r.addCameras(src));
        assertEquals("[ca, cb, cd]", r.snapshotValues().toString());
        assertEquals("[ca, cb]", snap.toString());
    }

    @Test
    public void captureSessionWrapper() throws Exception {
        var cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        var d = new CameraDevice[1];
        var hd = new Handler(getMainLooper());
        cm.openCamera("0", new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice c) { d[0] = c; }
            public void onDisconnected(CameraDevice c) {}
            public void onError(CameraDevice c, int e) {}
        }, hd);
        // Idling runs onOpened, so d[0] holds the opened device before a request is built from it.
        shadowOf(getMainLooper()).idle();
        var req = d[0].createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();
        var got = new Object[3];
        // The session records the last request, callback and handler it receives. It returns 7 for
        // bursts and 8 for repeating requests, so the wrapper's return value can be traced to the
        // call it made.
        var fs = new CameraCaptureSession() {
            int put(Object r, CaptureCallback c, Handler h, int n) { got[0] = r; got[1] = c; got[2] = h; return n; }
            public int captureBurst(List<CaptureRequest> r, CaptureCallback c, Handler h) { return put(r, c, h, 7); }
            public int setRepeatingRequest(CaptureRequest r, CaptureCallback c, Handler h) { return put(r, c, h, 8); }
            public int capture(CaptureRequest r, CaptureCallback c, Handler h) { return 0; }
            public int setRepeatingBurst(List<CaptureRequest> r, CaptureCallback c, Handler h) { return 0; }
            public CameraDevice getDevice() { return null; }
            public Surface getInputSurface() { return null; }
            public boolean isReprocessable() { return false; }
            public void prepare(Surface s) {} public void prepare(int i, Surface s) {} public void tearDown(Surface s) {}
            public void finalizeOutputConfigurations(List<OutputConfiguration> l) {} public void stopRepeating() {}
            public void abortCaptures() {} public void close() {}
        };
        var w = new MultiRoleHolder(fs, new HandlerHolder(hd));
        // The request passes through unchanged, the null callback arrives wrapped in a
        // ForwardingCaptureCallback, and the handler comes from the HandlerHolder rather than the
        // null argument.
        assertEquals(8, w.setRepeatingCaptureRequest(req, null, null));
        assertSame(req, got[0]);
        assertTrue(got[1] instanceof ForwardingCaptureCallback);
        assertSame(hd, got[2]);
        var rs = new ArrayList<>(asList(req));
        assertEquals(7, w.captureBurst(rs, null, null));
        assertSame(rs, got[0]);
    }

    @Test
    public void surfaceTermination() {
        var s = new DeferrableSurface(CompletableFuture.completedFuture(null));
        // DeferrableSurface.n is a static counter. A surface whose future completed normally
        // lowers it by one when run with 2. A failed future makes the run throw
        // IllegalArgumentException naming the surface with closed false and use count 0.
        int n = DeferrableSurface.n.get();
        new TaskRunnable(s, 2, "").run();
        assertEquals(n - 1, DeferrableSurface.n.get());
        var f = new CompletableFuture<>();
        f.completeExceptionally(new IOException());
        var b = new DeferrableSurface(f);
        var e = assertThrows(IllegalArgumentException.class, () -> new TaskRunnable(b, 2, "").run());
        assertEquals("DeferrableSurface " + b + " [closed: false, use_count: 0] terminated with unexpected exception.", e.getMessage());
    }

    @Test
    public void sessionTransformChain() {
        var u = new SessionUpdater();
        var f = new PendingFuture();
        new TaskRunnable(u, 26, new Completer(f)).run();
        assertEquals(1, f.getNow(null));
    }

    @Test
    public void captureResultListeners() {
        var cc = new CaptureCallbacks();
        CaptureResultListener a = r -> true, b = r -> false;
        cc.listeners.addAll(asList(a, b));
        // Listeners that return true are removed after the run; b returns false and stays.
        new TaskRunnable(cc, 27, null).run();
        assertEquals(singleton(b), cc.listeners);
    }

    @Test
    public void useCaseInactive() {
        var c = new CameraCore();
        var k = new s0_2(asList(), null);
        var m = c.attachState.attachInfoMap;
        // Both entries share config k; b differs from a only in its first flag.
        m.put("a", new A0_2(k, true, true));
        m.put("b", new A0_2(k, false, true));
        c.captureSession.configs = null;
        // Running with key b drops b from the map and sets the session configs to the remaining
        // entry's config. Running with a keeps its entry but clears flag f, after which no config
        // remains.
        new TaskRunnable(c, 28, "b").run();
        assertEquals(singleton("a"), m.keySet());
        assertEquals(asList(k), c.captureSession.configs);
        new TaskRunnable(c, 28, "a").run();
        assertFalse(m.get("a").f);
        assertTrue(c.captureSession.configs.isEmpty());
    }
}
