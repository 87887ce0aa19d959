/*
 * Adds no behaviour to ProxyBase; it passes the binder and the descriptor straight through.
 */
package client;

import android.os.IBinder;
import binder.ProxyBase;

public class ServiceProxy extends ProxyBase {
    public ServiceProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
