package client;

import android.os.IBinder;
import android.os.IInterface;

/** Connects to a service whose binder speaks the interface named {@code descriptor}. */
public class ServiceClient extends com.google.android.gms.common.internal.a {
    public final String descriptor;

    public ServiceClient(String descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    protected IInterface wrap(IBinder binder) {
        // Each binder gets a proxy that writes this client's descriptor as the interface token.
        return new ServiceProxy(binder, descriptor);
    }
}
