package binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a remote interface: parcels start with its descriptor and go to the remote binder. */
public class ProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public Parcel obtainData() {
        Parcel data = Parcel.obtain();
        // The descriptor token goes first so the receiving side can check the interface before
        // reading arguments.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends {@code data} (recycled afterwards); a remote failure is rethrown unchecked. */
    public void transact(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes a blocking call that waits for the reply.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Both parcels are recycled even on failure, so callers must not touch data
            // afterwards.
            reply.recycle();
            data.recycle();
        }
    }
}
