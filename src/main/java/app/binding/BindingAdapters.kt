package app.binding

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R

private val koinApplication = j7.a_2.a()
private val mode = k7.b_2.a.b()
private val scope = koinApplication.d().b()

// Context resolved once, lazily, from the root scope
private val contextLazy: Lazy<Any?> = lazy(mode) { scope.b(Context::class, null, null) }

/**
 * Throws if the scope yields something other than a Context. The lookup runs once, on first use.
 */
private fun getAppContext(): Context {
    return contextLazy.value as Context
}

fun applyBackground(view: View?, solid: Boolean) {
    // A null view, or one with no context, leaves the background untouched.
    val context = view?.context ?: return
    if (solid) {
        view.setBackgroundColor(C.a_2.c(context, R.color.c_23232a))
        return
    }

    val typedValue = TypedValue()
    val theme = context.theme
    theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
    // resolveAttribute with reference resolution gives a color int in data only for color types.
    // Otherwise resourceId names the drawable to load.
    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        view.setBackgroundColor(typedValue.data)
    } else {
        // windowBackground is not a color, probably a drawable
        val d = C.a_2.e(context, typedValue.resourceId)
        view.background = d
    }
}

fun setImageRes(view: ImageView?, resId: Int) {
    view?.setImageResource(resId)
}

fun loadImageResized(imageView: ImageView, url: String?) {
    val context = imageView.context
    val imageLoader = Z0.a_2.a(context)
    val requestBuilder = j1.h_2.a_2(context)
        .b(url)
        .m(imageView)
    requestBuilder.j(300, 200)
    requestBuilder.d(R.drawable.ic_placeholder)
    imageLoader.a(requestBuilder.a())
}

fun loadImage(imageView: ImageView, url: String?) {
    val context = imageView.context
    val imageLoader = Z0.a_2.a(context)
    val request = j1.h_2.a_2(context)
        .b(url)
        .m(imageView)
        .a()
    imageLoader.a(request)
}

fun loadLogo(imageView: ImageView, sourceLogo: String?) {
    val TAG = "BindingAdapter: "
    Log.d(TAG, "sourceLogo = " + sourceLogo)
    // A null logo returns after logging, so the view keeps whatever image it already had.
    if (sourceLogo == null) return

    val componentsBuilder = Z0.b_2.a_2()
    componentsBuilder.a(b1.w_2.b_2())
    // A separate loader with one added component is built from the application context on every
    // call. The request still uses the view's context.
    val imageLoader =
        Z0.g_2.a_2(getAppContext())

        .c(componentsBuilder.e())

        .b()
    val request = j1.h_2.a_2(imageView.context)
        .b(sourceLogo)
        .m(imageView)
        .a()
    imageLoader.a(request)
}

fun setTimeAgo(view: TextView?, time: Long?) {
    if (view != null) {
        val text = if (time != null) {
            formatDate(time)
        } else {
            null
        }
        // A null time clears the text.
        view.text = text
    }
}
