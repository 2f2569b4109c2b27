/*
 * Client-side binder wrapper for the location callback descriptor; declares no calls of its own.
 */
package location;

import android.os.IBinder;

import ipc.BaseProxy;

public final class LocationCallbackProxy extends BaseProxy implements LocationCallback {
    LocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationCallback");
    }
}
