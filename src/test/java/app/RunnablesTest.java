/*
 * Runs TaskRunnable with several kinds of arguments, with the integer argument choosing the
 * behavior, and checks each behavior's effect. The behaviors covered are thread setup, completing
 * a future, applying a work state, promoting queued work, copying a stream, draining a process and
 * counting items. SequentialExecutor and MultiRoleHolder handle release are checked alongside.
 * Every test except the first runs its task once on the test thread.
 */
package app;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Process;
import android.os.StrictMode;
import app.dispatch.MultiplexHandler;
import app.multi.MultiRoleHolder;
import app.runner.TaskFuture;
import app.runner.TaskRunnable;
import app.runner.ThreadConfig;
import executor.SequentialExecutor;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.apache.tika.pipes.async.AsyncProcessor;
import org.apache.tika.pipes.pipesiterator.TotalCounter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import queue.RequestQueue;
import scheduling.ScheduledHandle;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class RunnablesTest {
    @Test
    public void threadConfigAppliedBeforeRunnable() throws Exception {
        StrictMode.ThreadPolicy p = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Object[] seen = new Object[2];
        // Runs on a new thread so that priority 10 and the disk-read policy apply only there. The
        // task reads both values back from inside that thread.
        Thread t = new Thread(new TaskRunnable(new ThreadConfig(10, p), 0, (Runnable) () -> {
            seen[0] = Process.getThreadPriority(Process.myTid());
            seen[1] = StrictMode.getThreadPolicy().toString();
        }));
        t.start();
        t.join();
        assertArrayEquals(new Object[] {10, p.toString()}, seen);
        // A config with priority 0 and a null policy still runs the task.
        new TaskRunnable(new ThreadConfig(0, null), 0, (Runnable) () -> seen[0] = null).run();
        assertNull(seen[0]);
    }

    @Test
    public void callableCompletesFuture() throws Exception {
        TaskFuture f = new TaskFuture(), g = new TaskFuture();
        // The callable's return value completes the future, and a thrown exception becomes the
        // cause of ExecutionException in `get`.
        new TaskRunnable((Callable<Object>) () -> 42, 1, new MultiplexHandler(f, 0)).run();
        assertEquals(42, f.get());
        new TaskRunnable((Callable<Object>) () -> { throw new IOException(); }, 1, new MultiplexHandler(g, 0)).run();
        assertTrue(assertThrows(ExecutionException.class, g::get).getCause() instanceof IOException);
    }

    @Test
    public void serialExecutorMovesOnAfterThrow() {
        ArrayDeque<Runnable> q = new ArrayDeque<>();
        // Each `execute` hands a drain step to `q`, so the test runs the steps one at a time.
        SequentialExecutor e = new SequentialExecutor(q::add);
        boolean[] ran = {false};
        e.execute(() -> { throw new IllegalStateException(); });
        e.execute(() -> ran[0] = true);
        // The first task throws, yet the second one still runs and the running flag ends false.
        assertThrows(IllegalStateException.class, q.poll()::run);
        q.poll().run();
        assertTrue(ran[0]);
        assertFalse(e.running);
    }

    @Test
    public void applyWorkState() {
        List<Object> log = new ArrayList<>();
        WorkItem[] w = {null};
        // The item logs its current state when run, and the state's callback logs it too. The log
        // order [old, s] shows the item runs before s is applied, and the callback sees s in
        // place.
        w[0] = new WorkItem(() -> log.add(w[0].state));
        WorkState old = new WorkState("o", null, null), s = new WorkState("k", null, () -> log.add(w[0].state));
        w[0].state = old;
        new TaskRunnable(w[0], 24, s).run();
        assertEquals(asList(old, s), log);
    }

    @Test
    public void promoteToActive() {
        List<String> log = new ArrayList<>();
        RequestQueue q = new RequestQueue();
        WorkItem a = new WorkItem(() -> log.add("A")), i = new WorkItem(() -> log.add("I")),
                j = new WorkItem(() -> log.add("J")), n = new WorkItem(() -> log.add("N"));
        // The owner condition of i returns false and that of j returns true.
        i.state = new WorkState("k", new WorkState.Owner((Condition) () -> false), null);
        j.state = new WorkState("j", new WorkState.Owner((Condition) () -> true), null);
        q.active.add(a);
        q.pending.addAll(asList(i, j, n));
        q.byKey.put("k", i);
        q.byKey.put("j", j);
        new TaskRunnable(q, 25, i).run();
        // Running i runs i and then the active item a.
        assertEquals(asList("I", "A"), log);
        new TaskRunnable(q, 25, j).run();
        new TaskRunnable(q, 25, n).run();
        assertTrue(q.active.containsAll(asList(a, i, j, n)) && q.pending.isEmpty());
        // Only the key whose owner condition returns true stays in byKey.
        assertEquals(asList("j"), new ArrayList<>(q.byKey.keySet()));
    }

    @Test
    public void releaseScheduledHandle() {
        ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1);
        ScheduledHandle h = new ScheduledHandle(ex.schedule(() -> {}, 1, TimeUnit.HOURS));
        MultiRoleHolder m = new MultiRoleHolder(h, 17, null);
        // Releasing twice is allowed. The future is cancelled and `primary` is cleared.
        m.releaseHandle();
        m.releaseHandle();
        ex.shutdownNow();
        assertTrue(h.cancelled.get() && h.future.isCancelled());
        assertNull(m.primary);
    }

    @Test
    public void tikaStreamPump() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new TaskRunnable(new ByteArrayInputStream("abc".getBytes()), 14, out).run();
        assertEquals("abc", out.toString());
    }

    @Test
    public void tikaProcessStream() throws Exception {
        // Needs an `echo` executable on the host.
        java.lang.Process p = new ProcessBuilder("echo", "hi").start();
        InputStream in = p.getInputStream();
        new TaskRunnable(p, 16, in).run();
        // The process output is read to its end, and the process exits with 0.
        assertEquals(-1, in.read());
        assertEquals(0, p.exitValue());
    }

    @Test
    public void tikaCounter() {
        TotalCounter c = new TotalCounter();
        new TaskRunnable(new AsyncProcessor(asList(1, 2, 3)), 17, c).run();
        // One count per item, giving 3 for three items.
        assertEquals(3, c.total.get());
    }
}
