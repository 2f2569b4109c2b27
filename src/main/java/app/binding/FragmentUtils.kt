/*
 * Fragment and Context helpers that hide the soft keyboard and log Firebase Analytics events.
 */
package app.binding

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics

fun Fragment.hideKeyboard() {
    val imm = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)
    // Throws if the fragment has no view. The keyboard is dismissed through the root view's window
    // token.
    imm?.hideSoftInputFromWindow(view!!.rootView.windowToken, 0)
}

fun Context.logEvent(event: String, params: Bundle? = null) {
    FirebaseAnalytics.getInstance(this).logEvent(event, params)
}

fun Fragment.logFragmentEvent(event: String, params: Bundle? = null) {
    // Throws when the fragment is not attached to a Context.
    FirebaseAnalytics.getInstance(context!!).logEvent(event, params)
}
