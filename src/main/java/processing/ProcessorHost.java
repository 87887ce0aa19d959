package processing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/** A surface processor that takes output surfaces on its own executor. */
public class ProcessorHost {
    /**
     * Read each time a surface arrives; once true, new surfaces are closed.
     */
    public final AtomicBoolean released = new AtomicBoolean();
    public final List<OutputSurface> surfaces = new ArrayList<>();
    final Executor executor;

    public ProcessorHost(Executor executor) {
        this.executor = executor;
    }

    /**
     * If the executor rejects the task, for instance after a shutdown, fallback runs on the
     * caller's thread instead.
     */
    public void runOrElse(Runnable task, Runnable fallback) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            fallback.run();
        }
    }

    /** Keeps the surface, or closes it when the host was released meanwhile. */
    public void onOutputSurface(OutputSurface surface) {
        // Checked before the add, so after release a surface is closed at once rather than kept.
        if (released.get()) {
            surface.close();
        } else {
            surfaces.add(surface);
        }
    }
}
