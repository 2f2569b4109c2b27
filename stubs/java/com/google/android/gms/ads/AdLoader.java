// Stand-in for Google Mobile Ads' AdLoader (not on Maven Central): hands out a plain native ad (text only) on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.atomic.AtomicInteger;

public class AdLoader {
    private static final AtomicInteger adsServed = new AtomicInteger();

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener nativeAdListener) {
        this.adUnitId = adUnitId;
        this.nativeAdListener = nativeAdListener;
    }

    /**
     * Ignores the request and never fails: it posts a text-only ad, numbered across all loaders,
     * to the main looper. The SDK fetches ads over the network and can fail to load.
     */
    public void loadAd(AdRequest request) {
        int number = adsServed.incrementAndGet();
        NativeAd ad = new NativeAd("Ad " + number, "Ad unit " + adUnitId, null, "Stand-in advertiser");
        mainHandler.post(() -> nativeAdListener.onNativeAdLoaded(ad));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(Context context, String adUnitID) {
            this.adUnitId = adUnitID;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, nativeAdListener);
        }
    }
}
