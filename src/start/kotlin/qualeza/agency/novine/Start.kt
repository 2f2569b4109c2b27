/*
 * Boots the whole app under Robolectric as a first launch would, drives it to home, and records
 * what home shows. It registers the startup content provider, grants location permissions and
 * feeds in a fixed GPS fix. It then builds MainActivity and clicks through the first launch
 * screen. After waiting for the feed list and the weather view, it prints the visible texts and
 * draws the window into a PNG. Servers, Koin teardown and crash checks come from AppTest.
 */
package qualeza.agency.novine

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import qualeza.agency.novine.ui.MainActivity
import java.io.File

/**
 * The program's start: App and MainActivity in Robolectric against the servers from stubs/, on a
 * first launch, on to home. Prints the texts on screen and saves target/home.png.
 * Run with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {
    @Test
    fun start() {
        // Android creates the manifest's content providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "qualeza.agency.novine.androidx-startup")
        // Permissions and the simulated fix are set before the activity is built, so both are
        // already in place when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 44.81; longitude = 20.46 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val continueButton = activity.findViewById<View>(R.id.button)
        println("First launch screen: " + texts(activity.window.decorView))
        continueButton.performClick()
        // More than five rows is taken as the feed having loaded. A list that is missing or has no
        // adapter counts as zero.
        waitUntil { (activity.findViewById<RecyclerView?>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 5 }
        waitUntil { activity.findViewById<View>(R.id.ww_weather).visibility == View.VISIBLE }

        val root = activity.window.decorView
        println("Home screen: " + texts(root))
        // The bitmap takes the decor view's laid-out size. Under NATIVE graphics mode, drawing
        // into it renders the views.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/home.png")
    }

    /**
     * Collects non-blank texts depth-first in child order. A view that is not shown is skipped
     * together with its whole subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
