/*
 * Sets up the process at startup and tracks whether the app is in the foreground. onCreate
 * registers the class with the process lifecycle. It then starts ads, Koin, Crashlytics and
 * purchases, and initializes the ad manager. Below Android 12 it also applies the saved night
 * mode. onResume and onPause pass the foreground state on to FCMService.
 */
package qualeza.agency.novine

import android.app.Application
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.di.dataModule
import app.di.domainModule
import app.di.storageModule
import app.di.viewModelModule
import qualeza.agency.novine.services.FCMService
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import app.prefs.Preferences
import app.prefs.ThemeMode

class App: Application(), DefaultLifecycleObserver {
    /**
     * Resolved lazily through Koin on first read, so neither field may be touched before startKoin
     * runs in onCreate.
     */
    private val preferences: Preferences by inject()
    private val adManager: AdManager by inject()

    /**
     * Process-wide pause: fires when the app as a whole leaves the foreground, not for each
     * activity.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        FCMService.setAppInForeground(false)
    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        FCMService.setAppInForeground(true)
    }

    override fun onTerminate() {
        adManager.release()
        super.onTerminate()
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // Registering here makes onResume and onPause below receive process-level events.
        ProcessLifecycleOwner.get().lifecycle

            .addObserver(this)

        // The process may start in the background (e.g. for a push message); the first onResume
        // sets the flag.
        FCMService.setAppInForeground(false)

        MobileAds.initialize(this)
        startKoin {
            androidContext(this@App)
            modules(
                dataModule,
                domainModule,
                viewModelModule,
                storageModule
            )
        }

        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
        }

        Purchases.debugLogsEnabled = false
        Purchases.configure(
            PurchasesConfiguration.Builder(this, "YOUR_REVENUECAT_API_KEY").build()
        )

        // First read of adManager, placed after startKoin so the lazy injection can resolve.
        adManager.initialize()

        // Apply the saved theme mode below Android 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Maps the stored choice to AppCompat's mode, e.g. DARK becomes MODE_NIGHT_YES, which
            // forces dark whatever the system setting is.
            AppCompatDelegate.setDefaultNightMode(
                when (preferences.getThemeMode()) {
                    ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                    ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                }
            )
        }
    }
}
