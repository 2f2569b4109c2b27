package location;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BaseStub;

public abstract class LocationCallbackStub extends BaseStub implements LocationCallback {
    /**
     * Returns the in-process object directly when the binder is local, otherwise wraps it in a
     * proxy; a null binder throws.
     */
    public static LocationCallback asInterface(IBinder iBinder) {
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.location.ILocationCallback");
        if (queryLocalInterface instanceof LocationCallback) {
            return (LocationCallback) queryLocalInterface;
        }
        return new LocationCallbackProxy(iBinder);
    }

    protected LocationCallbackStub() {
        super("com.google.android.gms.location.ILocationCallback");
    }
}
