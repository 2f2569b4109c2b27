package app.ads

import android.os.Build
import android.os.ext.SdkExtensions

/** SDK extension level of the device for Android S; 0 below S. */
internal object SdkVersionInfo {
    fun versionS(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SdkExtensions.getExtensionVersion(Build.VERSION_CODES.S) else 0
}
