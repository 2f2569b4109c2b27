/*
 * Single activity that hosts the navigation graph, keeps the ad setting in step with the premium
 * entitlement and handles launch intents. onCreate clears every notification and the pending title
 * list. It then asks RevenueCat for customer info, so ads turn off when "premium" is active.
 * onStart takes one of two paths. On first launch it restores purchases and navigates to the
 * first-launch screen. On later launches it opens the article screen when started by a VIEW intent
 * that carries a URL.
 */
package qualeza.agency.novine.ui

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.restorePurchasesWith
import qualeza.agency.novine.R
import qualeza.agency.novine.services.FCMService
import org.koin.android.ext.android.inject
import app.prefs.Preferences

class MainActivity : AppCompatActivity() {
    private val settings by inject<Preferences>()

    private fun applyPremium(activity: MainActivity, customerInfo: CustomerInfo) {
        // Ads stay on unless the premium entitlement exists and is active, so a missing
        // entitlement counts as not premium.
        activity.settings.setShowAds(customerInfo.entitlements["premium"]?.isActive != true)
    }

    private fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(onSuccess = { customerInfo ->
            applyRestoredPremium(this, customerInfo)
        })
        // Set as soon as the restore starts, before its result arrives, so a failed restore still
        // leaves first launch switched off.
        settings.setFirstLaunch(false)
    }

    private fun applyRestoredPremium(activity: MainActivity, customerInfo: CustomerInfo) {
        activity.settings.setShowAds(customerInfo.entitlements["premium"]?.isActive != true)
    }

    private fun clearNotifications() {
        ContextCompat.getSystemService(this, NotificationManager::class.java)?.cancelAll()
        // Emptying the list means the next notification starts a fresh count and inbox.
        FCMService.pendingTitles.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        clearNotifications()

        Purchases.sharedInstance.getCustomerInfoWith(onSuccess = { customerInfo ->
            applyPremium(this, customerInfo)
        })
    }

    @Suppress("NestedBlockDepth")
    override fun onStart() {
        super.onStart()

        if (settings.isFirstLaunch()) {
            restorePurchases()
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.first_launch)
        } else {
            // Only VIEW intents that carry a data URL open an article, and only the url is
            // supplied while the article argument is null.
            if (intent.action == Intent.ACTION_VIEW && intent.dataString != null) {
                // Pops back to home while keeping home, and single-top avoids stacking a second
                // article screen on top.
                Navigation.findNavController(this, R.id.nav_host_fragment).navigate(
                    R.id.article,
                    Bundle().apply {
                        putString("url", intent.dataString)
                        putParcelable("article", null)
                    },
                    NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setPopUpTo(R.id.home, false)
                        .build(),
                )
                // Handled once: a later onStart must not open the article again.
                intent.action = null
            }
        }
    }
}
