/*
 * Runs the given factory with the context and returns its result, or logs a debug message and
 * returns null when ad services classes are missing.
 */
package app.ads

import android.content.Context
import android.util.Log

internal object AdServicesInvoker {
    fun invokeSafely(context: Context, tag: String, manager: (Context) -> Any?): Any? {
        return try {
            manager.invoke(context)
        } catch (noClass: NoClassDefFoundError) {
            Log.d(tag, "Unable to find adservices code, check manifest for uses-library tag, versionS=${SdkVersionInfo.versionS()}")
            null
        }
    }
}
