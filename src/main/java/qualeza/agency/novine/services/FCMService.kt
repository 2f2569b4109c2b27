/*
 * Receives Firebase push messages and turns any message carrying a JSON article under the "news"
 * key into one grouped, low-importance notification. onMessageReceived makes sure the channel
 * exists on Android O and later. It then checks the news setting and the foreground flag, parses
 * the article with Gson and hands it to showNotification. Titles build up in the shared
 * pendingTitles list, which MainActivity clears along with all notifications. Every post uses the
 * same tag and id, so each update replaces the previous notification. Exceptions are recorded to
 * Crashlytics, not rethrown.
 */
package qualeza.agency.novine.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import qualeza.agency.novine.R
import qualeza.agency.novine.api.models.Article
import qualeza.agency.novine.ui.MainActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.prefs.Preferences

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class FCMService : FirebaseMessagingService(), KoinComponent {
    private val settings by inject<Preferences>()

    private val gson by inject<Gson>()

    companion object {
        // Changed through setAppInForeground, and notifications are posted only while this is
        // true.
        var appIsInForeground = false
        // Titles notified since the last clear, shared by every instance of the service and
        // emptied by MainActivity.clearNotifications.
        val pendingTitles = ArrayList<String>()

        fun setAppInForeground(inForeground: Boolean) {
            appIsInForeground = inForeground
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does nothing, so this can run on every
                // message.
                createChannel()
            }

            if (settings.areNewsNotificationsEnabled() && appIsInForeground) {
                // A message without a "news" entry throws here, and the outer catch records it to
                // Crashlytics.
                val article: Article = parseArticle(remoteMessage.data["news"]!!)

                showNotification(article)
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun parseArticle(rawArticle: String): Article = gson.fromJson(rawArticle, Article::class.java)

    private fun createChannel() {
        val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)

        val channel = NotificationChannel(
            this.getString(R.string.news_channel_id),
            getString(R.string.news_channel_name),
            NotificationManager.IMPORTANCE_LOW,
        )

        notificationManager?.createNotificationChannel(channel)
    }

    private fun showNotification(article: Article) {
        try {
            @Suppress("MagicNumber")
            val notificationId = 0

            @Suppress("UnnecessaryParentheses")
            val pendingIntent = PendingIntent.getActivity(
                this,
                notificationId,
                Intent
                    .makeRestartActivityTask(ComponentName(this, MainActivity::class.java)),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // FLAG_UPDATE_CURRENT reuses the single PendingIntent for request code 0 and
                    // refreshes its contents on each post.
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT,
            )

            // An article with no title adds nothing to the list but still reposts the notification
            // with the existing lines.
            article.title?.let { title ->
                pendingTitles.add(title)
            }

            // With six pending titles, for example, the inbox shows the first four and the number
            // is set to 6.
            val notification: Notification = NotificationCompat.Builder(this, getString(R.string.news_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(ContextCompat.getColor(this, R.color.notification_color))
                .setContentTitle(getString(R.string.news_notification_title))
                .setStyle(
                    NotificationCompat.InboxStyle().also { style ->
                        pendingTitles.take(4).forEach { style.addLine(it) }
                    },
                )
                .setNumber(pendingTitles.size)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(dismissIntent(this))
                .build()

            val notificationManager = ContextCompat.getSystemService(this, NotificationManager::class.java)

            // The tag and id never change, so this replaces the earlier notification instead of
            // adding another.
            notificationManager?.notify("news", 0, notification)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Broadcast sent to NotificationsDismissReceiver when the user dismisses the notification.
     */
    private fun dismissIntent(context: Context): PendingIntent {
        val intent = Intent(context, NotificationsDismissReceiver::class.java)

        // Below Android M the flags stay 0, because FLAG_IMMUTABLE is only applied from M on.
        var flags = 0
        @Suppress("MagicNumber")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags = flags or PendingIntent.FLAG_IMMUTABLE

        return PendingIntent.getBroadcast(context.applicationContext, 0, intent.putExtra("qualeza.agency.novine", 0), flags)
    }
}
