/*
 * Pairs a loaded native ad with a Long time; toString prints both.
 */
package app.articles

import com.google.android.gms.ads.nativead.NativeAd

data class TimedNativeAd(val nativeAd: NativeAd, val time: Long) {
    override fun toString() = "Ad(nativeAd=$nativeAd, time=$time)"
}
