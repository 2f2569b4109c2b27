/*
 * Sends location listener calls across a binder; only the flush-complete notification is
 * implemented here, as a fire-and-forget transaction.
 */
package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.BaseProxy;

public final class LocationListenerProxy extends BaseProxy implements LocationListener {
    LocationListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.ILocationListener");
    }

    @Override // LocationListener
    public final void onFlushComplete() {
        // One-way call: the interface token, then no arguments; LocationListenerStub reads code 2.
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            // No reply parcel is passed because FLAG_ONEWAY returns without waiting for the
            // receiver.
            asBinder().transact(2, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // A failed transact is rethrown unchecked, since this override declares no checked
            // exceptions.
            throw new RuntimeException(e);
        } finally {
            // Recycling in finally returns the parcel even when transact throws.
            data.recycle();
        }
    }
}
