package location;

import android.os.IBinder;

import ipc.BaseProxy;

public final class LocationListenerProxy extends BaseProxy implements LocationListener {
    LocationListenerProxy(IBinder iBinder) {
        // Same descriptor string that LocationListenerStub uses, so both sides name one interface.
        super(iBinder, "com.google.android.gms.location.ILocationListener");
    }

    @Override // LocationListener
    public final void onFlushComplete() {
        throw null;
    }
}
