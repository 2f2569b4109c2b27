/*
 * Reads and writes a few flags and the theme choice in one private preferences file; each setter
 * saves with apply, and each getter falls back to a fixed default.
 */
package app.prefs

import android.content.Context

/**
 * App settings kept in SharedPreferences.
 */
class Preferences(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * Ads are shown unless turned off.
     */
    val adsEnabled: Boolean get() = prefs.getBoolean("show_ads", true)

    fun setShowAds(show: Boolean) = prefs.edit().putBoolean("show_ads", show).apply()

    fun isFirstLaunch() = prefs.getBoolean("first_launch", true)

    fun setFirstLaunch(first: Boolean) = prefs.edit().putBoolean("first_launch", first).apply()

    fun areNewsNotificationsEnabled() = prefs.getBoolean("news_notifications", true)

    fun setNewsNotificationsEnabled(enabled: Boolean) = prefs.edit().putBoolean("news_notifications", enabled).apply()

    fun isLargeTextEnabled() = prefs.getBoolean("large_text", false)

    fun setLargeTextEnabled(enabled: Boolean) = prefs.edit().putBoolean("large_text", enabled).apply()

    /**
     * A missing value gives SYSTEM; a stored string that is no ThemeMode name makes valueOf throw.
     */
    fun getThemeMode() = ThemeMode.valueOf(prefs.getString("theme_mode", null) ?: ThemeMode.SYSTEM.name)

    fun setThemeMode(mode: ThemeMode) = prefs.edit().putString("theme_mode", mode.name).apply()
}
