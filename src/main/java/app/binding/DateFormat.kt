/*
 * Turns epoch milliseconds into display strings. Times from today become relative phrases,
 * yesterday becomes a localized word, and older dates use a dd.MM.yyyy. pattern. parseDate reads a
 * long textual date back into millis. Localized strings come from an application Context fetched
 * lazily from Koin's root scope.
 */
package app.binding

import android.content.Context
import android.text.format.DateUtils
import app.R
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.koin.core.context.GlobalContext
import org.koin.mp.KoinPlatformTools

private val koinApplication = GlobalContext.get()
private val mode = KoinPlatformTools.defaultLazyMode()
private val scope = koinApplication.scopeRegistry.rootScope

// Context resolved once, lazily, from the root scope
private val contextLazy: Lazy<Any?> = lazy(mode) { scope.get<Any?>(Context::class, null, null) }

private fun getAppContext(): Context {
    return contextLazy.value as Context
}

/**
 * The checks run in order (today, yesterday, then the absolute date), so a time within today never
 * reaches the date pattern.
 */
fun formatDate(timeMillis: Long): String {
    if (isToday(timeMillis)) {
        return formatTimeAgo(timeMillis)
    }
    // Check if date is yesterday
    if (isYesterday(timeMillis)) {
        return getAppContext().getString(R.string.yesterday)
    }

    return DateTimeFormat.forPattern("dd.MM.yyyy.").print(timeMillis)
}

fun formatTimeAgo(timeMillis: Long): String {
    val currentTimeMillis = System.currentTimeMillis()
    val duration = Duration(timeMillis, currentTimeMillis)
    if (duration.standardSeconds < 60)
        return getAppContext().getString(R.string.less_than_minute)
    else if (duration.standardMinutes >= 1 && duration.standardHours < 1) {
        // Exactly 11 minutes forces quantity 2. Every other count passes only its last digit, so
        // 23 minutes selects the plural form for 3 while still printing 23.
        if (duration.standardMinutes == 11L) {
            return getAppContext().resources.getQuantityString(R.plurals.minutes, 2, duration.standardMinutes)
        }

        return getAppContext().resources.getQuantityString(R.plurals.minutes, (duration.standardMinutes % 10).toInt(), duration.standardMinutes)
    } else if (duration.standardHours == 1L) {
        return getAppContext().getString(R.string.one_hour)
    } else if (duration.standardHours in 2..4)
        return getAppContext().getString(R.string.template_hours, duration.standardHours)
    else if(duration.standardHours in 5..23)
        return getAppContext().getString(R.string.template_hours_plural, duration.standardHours)
    else {
        return "Undefined"
    }

}

private fun isToday(timeMillis: Long): Boolean {
    return DateUtils.isToday(timeMillis)
}

private fun isYesterday(timeMillis: Long): Boolean {
    // Shifting the time forward one day turns the yesterday test into a today test, in the
    // device's default time zone as DateUtils uses.
    return DateUtils.isToday(timeMillis + DateUtils.DAY_IN_MILLIS)
}

fun parseDate(source: String): Long {
    return try {
        DateTimeFormat.forPattern("E MMM d yyyy HH:mm:ss Z")
            .withLocale(Locale.US)
            .parseMillis(source.replace("GMT+", "-")
                .replace(" (Coordinated Universal Time)", ""))
    } catch (e: Exception) {
        // Any parse failure returns the current instant's millis instead of throwing.
        DateTime()
            .toDateTimeISO()
            .toLocalDateTime()
            .toDateTime()
            .millis
    }
}
