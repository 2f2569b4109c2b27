/*
 * Tests how FCMService handles news pushes, checked through the NotificationManager shadow and the
 * shared FCMService.pendingTitles list. receive builds a RemoteMessage whose "news" entry is JSON
 * with a title and a URL; with a null title it leaves that entry out. The order of steps matters.
 * The startup provider is set up first, then one message arrives with no activity, then messages
 * arrive while MainActivity is shown, stopped and resumed, and with the setting off and on.
 */
package qualeza.agency.novine.startup

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import androidx.startup.InitializationProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.AppTest
import qualeza.agency.novine.services.FCMService
import qualeza.agency.novine.ui.MainActivity

class PushTest : AppTest() {
    /**
     * Created lazily on the first receive, after the startup provider has been set up.
     */
    private val service by lazy { Robolectric.buildService(FCMService::class.java).create().get() }
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun receive(title: String? = null) =
        service.onMessageReceived(RemoteMessage(Bundle().apply { title?.let { putString("news", """{"title":"$it","url":"https://example.org/$it"}""") } }))

    @Test
    fun newsPostsOneSummaryInForegroundWithSettingAndNewsKeyThatMainActivityOrDismissClears() {
        // Android creates the manifest's content providers at process start; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "qualeza.agency.novine.androidx-startup")
        // With no activity shown, nothing is posted.
        receive("Vest 0") // the process started for a message, no activity shown
        assertEquals(0, notifications.size)
        app.getSharedPreferences("settings", 0).edit().putBoolean("first_launch", false).commit()
        // use closes the controller once the five messages are in.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { (1..5).forEach { receive("Vest $it") } }

        // Five messages give one summary, with number 5 and text lines for Vest 1 to Vest 4 only.
        val notification = notifications.single()
        assertEquals("news", notification.channelId)
        assertEquals(5, notification.number)
        assertEquals((1..4).map { "Vest $it" }, notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
        // Showing MainActivity again cancels the notification and empties pendingTitles.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { main ->
            assertEquals(0, notifications.size)
            assertEquals(emptyList<String>(), FCMService.pendingTitles)

            receive("Vest 1")
            // Once stopped and idled, the app is in the background, and Vest 2 is not kept.
            main.pause().stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the app is in the background
            receive("Vest 2")
            main.start().resume()
            // With news_notifications off, Vest 3 is dropped.
            app.getSharedPreferences("settings", 0).edit().putBoolean("news_notifications", false).commit()
            receive("Vest 3")
            app.getSharedPreferences("settings", 0).edit().putBoolean("news_notifications", true).commit()
            receive()
            assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.last() is NullPointerException)
            receive("Vest 4")
            assertEquals(listOf("Vest 1", "Vest 4"), FCMService.pendingTitles)

            // Firing the delete intent, as dismissing the notification does, empties
            // pendingTitles.
            notifications.single().deleteIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<String>(), FCMService.pendingTitles)
        }
    }
}
