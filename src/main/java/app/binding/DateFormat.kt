package app.binding

import android.content.Context
import android.text.format.DateUtils
import app.R
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Duration

private val koinApplication = j7.a_2.a()
private val mode = k7.b_2.a.b()
private val scope = koinApplication.d().b()

// Context resolved once, lazily, from the root scope
private val contextLazy: Lazy<Any?> = lazy(mode) { scope.b(Context::class, null, null) }

private fun getAppContext(): Context {
    return contextLazy.value as Context
}

/**
 * Today gives relative text, yesterday gives a fixed string, and anything else gives the dotted
 * date pattern.
 */
fun formatDate(timeMillis: Long): String {
    if (isToday(timeMillis)) {
        return formatTimeAgo(timeMillis)
    }
    // Check if date is yesterday
    if (isYesterday(timeMillis)) {
        return getAppContext().getString(R.string.yesterday)
    }

    return N6.a_2.b("dd.MM.yyyy.").f(timeMillis)
}

fun formatTimeAgo(timeMillis: Long): String {
    val currentTimeMillis = System.currentTimeMillis()
    val duration = Duration(timeMillis, currentTimeMillis)
    if (duration.m() < 60)
        return getAppContext().getString(R.string.less_than_minute)!!
    else if (duration.j() >= 1 && duration.h() < 1) {
        // 11 % 10 is 1 and would pick the singular form, so quantity 2 is passed instead.
        if (duration.j() == 11.toLong()) {
            return getAppContext().resources.getQuantityString(R.plurals.minutes, 2, duration.j())!!
        }

        // The last digit picks the plural form, so 21 chooses the form for 1 and 25 the form for
        // 5. The full count is the format argument.
        return getAppContext().resources.getQuantityString(R.plurals.minutes, (duration.j() % 10).toInt(), duration.j())!!
    } else if (duration.h() == 1.toLong()) {
        return getAppContext().getString(R.string.one_hour)!!
    } else if (duration.h() in 2..4)
        return getAppContext().getString(R.string.template_hours, duration.h())!!
    else if(duration.h() in 5..23)
        return getAppContext().getString(R.string.template_hours_plural, duration.h())!!
    else {
        return "Undefined"
    }

}

private fun isToday(timeMillis: Long): Boolean {
    return DateUtils.isToday(timeMillis)
}

private fun isYesterday(timeMillis: Long): Boolean {
    // Adding one day moves yesterday into today, so yesterday at 23:00 becomes today at 23:00.
    return DateUtils.isToday(timeMillis + DateUtils.DAY_IN_MILLIS)
}

fun parseDate(source: String): Long {
    return try {
        N6.a_2.b("E MMM d yyyy HH:mm:ss Z")
            .q(Locale.US)
            .e(source.replace("GMT+", "-")
                .replace(" (Coordinated Universal Time)", ""))
    } catch (e: Exception) {
        // Any parse failure yields a value built from the current time instead of throwing.
        DateTime()
            .F()
            .n()
            .K()
            .e()
    }
}
