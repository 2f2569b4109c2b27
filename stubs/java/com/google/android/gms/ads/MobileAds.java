// Stand-in for Google Mobile Ads (not on Maven Central): SDK initialisation, remembered for tests.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    /** Read by tests: whether initialize has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
