/*
 * Checks that any launch after the first skips the first launch screen. With first_launch set to
 * false in the settings preferences, MainActivity lands on the home destination. Home then shows a
 * bottom navigation with five items.
 */
package qualeza.agency.novine

import androidx.navigation.Navigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import qualeza.agency.novine.ui.MainActivity

class StartTest : AppTest() {
    @Test
    fun laterLaunchReachesHomeWithBottomNavigation() {
        app.getSharedPreferences("settings", 0).edit().putBoolean("first_launch", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Polls through the main looper until the bottom navigation view exists, then checks the
        // destination.
        waitUntil { activity.findViewById<BottomNavigationView>(R.id.bottom_nav) != null }
        assertEquals(R.id.home, Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination?.id)
        assertEquals(5, activity.findViewById<BottomNavigationView>(R.id.bottom_nav).menu.size())
    }
}
