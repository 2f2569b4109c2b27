package app.ads

import android.content.Context
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Keeps a few native ads loaded ahead, so list rows can take one as soon as they need it.
 */
class AdManager(private val context: Context) {
    private val ads = ConcurrentLinkedQueue<NativeAd>()
    private var adLoader: AdLoader? = null

    fun initialize() {
        adLoader = AdLoader.Builder(context, AD_UNIT_ID).forNativeAd { ads.add(it) }.build()
        repeat(PRELOADED_ADS) { load() }
    }

    private fun load() {
        adLoader?.loadAd(AdRequest.Builder().build())
    }

    /**
     * A loaded ad, or null while none is ready; each call asks for one more.
     */
    fun nextAd(): NativeAd? = ads.poll().also { load() }

    fun release() {
        adLoader = null
        ads.forEach { it.destroy() }
        ads.clear()
    }

    private companion object {
        const val AD_UNIT_ID = "news-native-ad"
        const val PRELOADED_ADS = 3
    }
}
