/*
 * Binds data to views: it picks a fixed-color or theme-derived background, sets image resources,
 * loads remote images and SVG logos through Coil, and shows a relative or absolute time through
 * formatDate. The application Context is fetched lazily from Koin's root scope and reused by the
 * logo loader. Koin must be started before this file's top-level values are first read, because
 * they call GlobalContext.get() when initialized.
 */
package app.binding

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.R
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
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

fun applyBackground(view: View?, solid: Boolean) {
    // A null view skips the call entirely.
    val context = view?.context ?: return
    if (solid) {
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.c_23232a))
        return
    }

    val typedValue = TypedValue()
    val theme = context.theme
    theme.resolveAttribute(android.R.attr.windowBackground, typedValue, true)
    // Only color-typed attribute values hold the color itself in data, so any other type is loaded
    // as a drawable through its resource id.
    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        view.setBackgroundColor(typedValue.data)
    } else {
        // windowBackground is not a color, probably a drawable
        view.background = ContextCompat.getDrawable(context, typedValue.resourceId)
    }
}

fun setImageRes(view: ImageView?, resId: Int) {
    view?.setImageResource(resId)
}

fun loadImageResized(imageView: ImageView, url: String?) {
    val context = imageView.context
    val imageLoader = Coil.imageLoader(context)
    val requestBuilder = ImageRequest.Builder(context)
        .data(url)
        .target(imageView)
    // Requests a 300x200 decode size and shows the placeholder drawable until the load finishes.
    requestBuilder.size(300, 200)
    requestBuilder.placeholder(R.drawable.ic_placeholder)
    imageLoader.enqueue(requestBuilder.build())
}

fun loadImage(imageView: ImageView, url: String?) {
    val context = imageView.context
    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(imageView)
        .build()
    imageLoader.enqueue(request)
}

fun loadLogo(imageView: ImageView, sourceLogo: String?) {
    val TAG = "BindingAdapter: "
    Log.d(TAG, "sourceLogo = " + sourceLogo)
    // A null logo returns before any loader is built, leaving the view's current image in place.
    if (sourceLogo == null) return

    // Each call builds a new ImageLoader that can decode SVG. It is tied to the application
    // Context, while the request itself uses the view's Context.
    val componentsBuilder = ComponentRegistry.Builder()
    componentsBuilder.add(SvgDecoder.Factory())
    val imageLoader =
        ImageLoader.Builder(getAppContext())

        .components(componentsBuilder.build())

        .build()
    val request = ImageRequest.Builder(imageView.context)
        .data(sourceLogo)
        .target(imageView)
        .build()
    imageLoader.enqueue(request)
}

fun setTimeAgo(view: TextView?, time: Long?) {
    if (view != null) {
        val text = if (time != null) {
            formatDate(time)
        } else {
            null
        }
        // A null time sets the text to null and clears any earlier value.
        view.text = text
    }
}
