/*
 * A Binder endpoint that reads one int from each incoming transaction and uses it to settle the
 * task of the TaskSource.
 */
package client;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import tasks.TaskSource;

/** Receives the remote side's status code: 0 completes the task, anything else fails it. */
public class CallbackBinder extends Binder {
    public final TaskSource source;

    public CallbackBinder(int kind, TaskSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The transaction code, the flags and the reply parcel play no part; only this first int
        // of the data parcel decides the outcome.
        int status = data.readInt();
        if (status == 0) {
            source.task.complete();
        } else {
            source.task.setException(new RemoteException("Status " + status));
        }
        // Returning true reports every transaction as handled, whatever its code.
        return true;
    }
}
