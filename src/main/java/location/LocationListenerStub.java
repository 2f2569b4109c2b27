/*
 * Receives location listener transactions and routes each known code to the abstract callback a
 * subclass implements; it also converts a binder into a LocationListener, preferring a local
 * object.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ipc.BaseStub;
import ipc.ParcelCodec;

public abstract class LocationListenerStub extends BaseStub implements LocationListener {
    public static LocationListener asInterface(IBinder binder) {
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.location.ILocationListener");
        if (localInterface instanceof LocationListener) {
            return (LocationListener) localInterface;
        }
        return new LocationListenerProxy(binder);
    }

    public LocationListenerStub() {
        super("com.google.android.gms.location.ILocationListener");
    }

    @Override // BaseStub
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 carries one Location; it is read and the payload checked before onLocationChanged
        // runs, so the callback never sees a partly read parcel.
        if (code == 1) {
            Location location = ParcelCodec.createParcelable(data, Location.CREATOR);
            ParcelCodec.enforceNoDataAvail(data);
            onLocationChanged(location);
            return true;
        }
        // Any code other than 1 or 2 is reported unhandled by returning false.
        if (code != 2) {
            return false;
        }
        // Code 2 is the one-way flush call from LocationListenerProxy, so nothing is written to
        // reply.
        onFlushComplete();
        return true;
    }
}
