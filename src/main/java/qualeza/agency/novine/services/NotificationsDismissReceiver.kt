package qualeza.agency.novine.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Dismissing the summary notification starts the next one from an empty list of titles.
 */
class NotificationsDismissReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        FCMService.pendingTitles.clear()
    }
}
