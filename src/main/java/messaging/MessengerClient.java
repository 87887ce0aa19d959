/*
 * Sends a Bundle to a remote Messenger and returns a task that the reply completes on the main
 * looper.
 */
package messaging;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import tasks.PendingTask;

/** Sends request bundles to a service Messenger; the reply's data completes the returned task. */
public class MessengerClient {
    public final Messenger service;

    public MessengerClient(Messenger service) {
        this.service = service;
    }

    public PendingTask send(Bundle request) {
        PendingTask task = new PendingTask();
        Message message = Message.obtain();
        message.setData(request);
        // Each send gets its own reply Messenger bound to the main looper, so the task completes
        // on the main thread and only from replies to this message.
        message.replyTo = new Messenger(new Handler(Looper.getMainLooper(), reply -> {
            task.setResult(reply.getData());
            return true;
        }));
        try {
            service.send(message);
        } catch (RemoteException e) {
            // When the send itself fails, the task fails at once and no reply will reach the
            // handler.
            task.setException(e);
        }
        // Returned before any reply arrives; completion happens later on the main thread.
        return task;
    }
}
