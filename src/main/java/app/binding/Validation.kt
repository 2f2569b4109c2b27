/*
 * Small checks and conversions for validating input and sizing layouts.
 */
package app.binding

import android.content.Context
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue

fun CharSequence.isValidEmail(): Boolean {
    // Empty text returns false without running the pattern.
    return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

fun dpToPx(dp: Float, context: Context): Int {
    // Scales by the display density and then truncates, so 10 dp at density 2.625 gives 26 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
