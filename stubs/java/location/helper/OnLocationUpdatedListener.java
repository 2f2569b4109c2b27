// Stand-in for the location helper library's listener (library not on Maven Central): receives a fix.
package location.helper;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
