// Stand-in for Google Mobile Ads' NativeAd (not on Maven Central): a native ad's text and icon assets.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private String headline;
    private String body;
    private Image icon;
    private String advertiser;

    public NativeAd(String headline, String body, Image icon, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.icon = icon;
        this.advertiser = advertiser;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public Image getIcon() {
        return icon;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    /** Releases the ad's assets; a destroyed ad has none left. */
    public void destroy() {
        headline = null;
        body = null;
        icon = null;
        advertiser = null;
    }
}
