// Stand-in for the location helper library's request settings (library not on Maven Central): providers to ask, in order.
package location.helper;

import android.location.LocationManager;

public final class LocationParams {
    /** GPS when it is on, otherwise the network provider. */
    public static final LocationParams BEST_EFFORT =
            new LocationParams(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);

    final String[] providers;

    private LocationParams(String... providers) {
        this.providers = providers;
    }
}
