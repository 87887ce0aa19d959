// Small stand-in for Google Play services class com.google.android.gms.common.internal.a, with only the members this project calls.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/** A client bound to a service; {@link #s()} gives the connected service interface, or null. */
public abstract class a implements ServiceConnection {
    public IInterface service;

    protected abstract IInterface wrap(IBinder binder);

    public IInterface s() {
        return service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = wrap(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
