package location;

import android.location.Location;
import android.os.IInterface;

/** Binder interface "ILocationListener": code 1 delivers a location, code 2 a finished flush. */
public interface LocationListener extends IInterface {
    /** No-op by default: the proxy side does not forward locations. */
    default void onLocationChanged(Location location) {}

    void onFlushComplete();
}
