/*
 * Turns a binder into a LocationCallback and gives local implementations their base class, both
 * keyed by the same descriptor string.
 */
package location;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BaseStub;

public abstract class LocationCallbackStub extends BaseStub implements LocationCallback {
    public static LocationCallback asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        // A same-process binder yields its own object, so calls skip parceling; otherwise,
        // including when the lookup returns null, the binder is wrapped in a proxy.
        if (localInterface instanceof LocationCallback) {
            return (LocationCallback) localInterface;
        }
        return new LocationCallbackProxy(binder);
    }

    protected LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }
}
