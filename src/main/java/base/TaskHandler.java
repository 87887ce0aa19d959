package base;

import android.os.Handler;
import android.os.Looper;

/** Runs posted tasks on the playback thread's looper. */
public class TaskHandler extends Handler {
    /**
     * Posted tasks run on whichever looper is passed in here.
     */
    public TaskHandler(Looper looper) {
        super(looper);
    }
}
