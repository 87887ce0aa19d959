// Small stand-in for Android Transport class com.google.android.datatransport.runtime.backends.TransportBackendDiscovery, with only the members this project calls.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Never bound: the manifest declares it only to carry the backend meta-data. */
public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
