// Stand-in for the location helper library behind WeatherCache (not on Maven Central): fixes from Android's LocationManager.
package location.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public final class LocationHelper {
    private final Context context;

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper with(Context context) {
        return new LocationHelper(context);
    }

    public LocationControl location() {
        return new LocationControl((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static final class LocationControl {
        private final LocationManager manager;
        private LocationParams params = LocationParams.BEST_EFFORT;
        private boolean oneFix;
        private LocationListener updates;

        private LocationControl(LocationManager manager) {
            this.manager = manager;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public void start(OnLocationUpdatedListener listener) {
            for (String provider : params.providers) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    listener.onLocationUpdated(last);
                    if (oneFix) return;
                    break;
                }
            }
            String provider = params.providers[params.providers.length - 1];
            for (String candidate : params.providers) {
                if (manager.isProviderEnabled(candidate)) {
                    provider = candidate;
                    break;
                }
            }
            updates = location -> {
                if (oneFix) stop();
                listener.onLocationUpdated(location);
            };
            manager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
        }

        public void stop() {
            if (updates != null) {
                manager.removeUpdates(updates);
                updates = null;
            }
        }
    }
}
