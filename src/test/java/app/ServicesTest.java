/*
 * Tests Android glue on Robolectric around messengers, broadcast results, a binder call with a
 * callback, backend lookup, an event store, a file lock, location results, a delayed install task,
 * notification intents and token lookup. Tasks given as input are made already complete by `t`.
 * Work posted to the main looper runs only when a test idles it, which lets tests check both
 * before and after delivery.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.Location;
import android.os.*;
import app.dispatch.MultiplexHandler;
import app.multi.*;
import app.runner.TaskRunnable;
import bridge.ResultTarget;
import client.*;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.firebase.messaging.FirebaseMessaging;
import completion.CompletionSource;
import dispatch.HandlerExecutor;
import events.Signal;
import java.io.File;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import messaging.MessengerClient;
import notifications.TokenProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import request.RequestData;
import results.Outcome;
import store.*;
import tasks.*;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    Application c = RuntimeEnvironment.getApplication();
    Looper ml = Looper.getMainLooper();

    /**
     * An Exception value makes the task fail; any other value, including null, becomes its result.
     */
    static PendingTask t(Object v) {
        var t = new PendingTask();
        if (v instanceof Exception) t.setException((Exception) v);
        else t.setResult(v);
        return t;
    }

    @Test
    public void messengerRetry() {
        // The messenger sends each message's data back to its replyTo.
        var m = new Messenger(new Handler(ml, q -> {
            var r = Message.obtain();
            r.setData(q.getData());
            try { q.replyTo.send(r); } catch (RemoteException e) { }
            return true;
        }));
        var b = new Bundle();
        b.putString("req", "a");
        var h = new TaggedHandler(new MessengerClient(m), 0, b);
        // A failed task, a bundle without "google.messenger" and a null result are each returned
        // unchanged.
        for (var x : List.of(t(new Exception()), t(new Bundle()), t(null))) assertSame(x, h.interceptMessage(x));
        var k = new Bundle();
        k.putParcelable("google.messenger", m);
        // A result carrying a messenger makes the handler resend request b, and the echoed data
        // becomes the new task's result once the looper runs.
        var out = (PendingTask) h.interceptMessage(t(k));
        shadowOf(ml).idle();
        assertEquals("a", ((Bundle) out.getResult()).getString("req"));
    }

    @Test
    public void broadcastForwarder() {
        var got = new ArrayList<>();
        var t = new ResultTarget() {
            public void onSuccess(Object v) { got.add(v); }
            public void onFailure(int v) { got.add(v); }
        };
        // Results go through the handler executor, so nothing arrives until the looper idles. Code
        // 0 calls onSuccess with the value, and code 7 calls onFailure with the code.
        var h = new TaggedHandler(t, 0, new HandlerExecutor(new Handler(ml)));
        h.onBroadcastReceived(new Outcome(0, "v"));
        h.onBroadcastReceived(new Outcome(7, null));
        assertTrue(got.isEmpty());
        shadowOf(ml).idle();
        assertEquals(List.of("v", 7), got);
    }

    @Test
    public void connectionRefresh() {
        int[] n = {0};
        new MultiplexHandler(new Connection(() -> n[0]++), 0).onCompleted(new Signal());
        assertEquals(1, n[0]);
    }

    @Test
    public void taskSuccess() {
        var s = new TaskSource();
        new MultiplexHandler(new TaskBridge(s), 0).onResultVoid(null);
        assertTrue(s.task.isSuccessful());
    }

    @Test
    public void remoteCall() throws Exception {
        var got = new Object[2];
        var sc = new ServiceClient("svc");
        sc.onServiceConnected(null, new Binder() {
            // Reads the interface token, an int, a bundle, a strong binder and a string in that
            // order. The expected "63 1x null" is code 63, int 1, q "x" and a null string.
            protected boolean onTransact(int code, Parcel d, Parcel r, int f) {
                d.enforceInterface("svc");
                var b = d.readInt() + d.readBundle().getString("q");
                got[1] = d.readStrongBinder();
                got[0] = code + " " + b + " " + d.readString();
                return true;
            }
        });
        var a = new Bundle();
        a.putString("q", "x");
        var s = new TaskSource();
        new MultiplexHandler(new RequestData(a), 0).transactWithCallback(sc, s);
        assertEquals("63 1x null", got[0]);
        var p = Parcel.obtain();
        // Calling the callback binder with code 1 and an int 0 completes the task successfully.
        p.writeInt(0);
        ((IBinder) got[1]).transact(1, p, null, 0);
        assertTrue(s.task.isSuccessful());
    }

    @Test
    public void backendRegistry() {
        var h = new MultiRoleHolder(c, 27);
        // Each lookup builds a new factory, and unknown names give null.
        assertNotSame(h.getBackendFactory("cct"), h.getBackendFactory("cct"));
        assertNull(h.getBackendFactory("x"));
        var i = new android.content.pm.ServiceInfo();
        i.packageName = c.getPackageName();
        i.name = TransportBackendDiscovery.class.getName();
        i.metaData = new Bundle();
        // The metadata names a class that does not exist, which only logs a message while "cct"
        // still resolves.
        i.metaData.putString("backend:no.Such", "x");
        shadowOf(c.getPackageManager()).addOrUpdateService(i);
        assertNotNull(h.getBackendFactory("cct"));
        assertNull(new MultiRoleHolder(c, 27).getBackendFactory("x"));
        assertEquals("Class no.Such is not found.", ShadowLog.getLogsForTag("BackendRegistry").get(0).msg);
    }

    @Test
    public void eventStore() {
        var sh = new SchemaHelper();
        var h = new MultiRoleHolder((SchemaProvider) () -> sh, 0, null);
        var a = (EventStore) h.get();
        // Each `get` builds a new EventStore that shares the provider's schema helper.
        assertNotSame(a, h.get());
        assertSame(sh, a.schema);
    }

    @Test
    public void fileLock() {
        // Acquiring creates generatefid.lock in the files directory, and a second acquire while
        // held returns null. Closing twice is allowed, and the lock can be taken again after
        // close.
        var l = MultiRoleHolder.acquire(c);
        assertTrue(new File(c.getFilesDir(), "generatefid.lock").exists());
        assertNull(MultiRoleHolder.acquire(c));
        l.closeLock();
        l.closeLock();
        MultiRoleHolder.acquire(c).closeLock();
    }

    @Test
    public void locationWaiter() {
        var r = new AtomicReference<Location>();
        // Counts 2 results. A failed task counts down but stores nothing, and a successful one
        // stores its location.
        var l = new CountDownLatch(2);
        var h = new MultiRoleHolder(r, 0, l);
        h.onLocationAvailable(t(new Exception()));
        assertNull(r.get());
        assertEquals(1, l.getCount());
        var loc = new Location("gps");
        h.onLocationAvailable(t(loc));
        assertSame(loc, r.get());
        assertEquals(0, l.getCount());
    }

    @Test
    public void profileInstall() {
        new TaskRunnable(null, 9, c).run();
        long d = shadowOf(ml).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // The task is posted to the main looper between 5000 and 5999 ms ahead; the range absorbs
        // clock rounding.
        assertTrue(d >= 5000 && d <= 5999);
    }

    @Test
    public void notificationIntent() {
        var i = new Intent().putExtra("pending_intent", PendingIntent.getBroadcast(c, 0, new Intent("go"), PendingIntent.FLAG_IMMUTABLE));
        new TaskRunnable(null, 18, i).run();
        // The intent's pending_intent is fired once, and a null intent sends nothing.
        new TaskRunnable(null, 18, null).run();
        assertEquals(List.of("go"), shadowOf(c).getBroadcastIntents().stream().map(Intent::getAction).toList());
    }

    static PendingTask tok(Object t, int k) {
        var s = new CompletionSource<>();
        new TaskRunnable(t, k, s).run();
        return s.task;
    }

    @Test
    public void tokens() {
        var p = c.getSharedPreferences("t", 0);
        // The static preferences are set so that both providers read the same store. Both fail
        // with no stored token and both return "tok" once one is committed.
        FirebaseMessaging.l = p;
        assertNotNull(tok(new FirebaseMessaging(), 19).getException());
        assertNotNull(tok(new TokenProvider(p), 20).getException());
        p.edit().putString("token", "tok").commit();
        assertEquals("tok", tok(new FirebaseMessaging(), 19).getResult());
        assertEquals("tok", tok(new TokenProvider(p), 20).getResult());
    }
}
