// Stand-in for RevenueCat Purchases (not on Maven Central): answers unpaid (no active entitlement); only a test may set one active.
package com.revenuecat.purchases

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class PurchasesConfiguration internal constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class EntitlementInfo(val identifier: String, val isActive: Boolean)

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class PurchasesError(val message: String)

class Purchases internal constructor(val configuration: PurchasesConfiguration) {
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var activeEntitlements: Set<String> = emptySet()

    /** Test hook, called by no app code: makes the given entitlements (e.g. "premium") active. */
    fun setActiveEntitlementsForTest(identifiers: Set<String>) {
        activeEntitlements = identifiers
    }

    // Callbacks are posted to the main looper, as the real SDK delivers them.
    internal fun postCustomerInfo(onSuccess: (CustomerInfo) -> Unit) {
        val info = CustomerInfo(EntitlementInfos(activeEntitlements.associateWith { EntitlementInfo(it, true) }))
        mainHandler.post { onSuccess(info) }
    }

    companion object {
        var debugLogsEnabled = false

        lateinit var sharedInstance: Purchases
            private set

        fun configure(configuration: PurchasesConfiguration): Purchases {
            sharedInstance = Purchases(configuration)
            if (debugLogsEnabled) Log.d("Purchases", "Configured with API key ${configuration.apiKey}")
            return sharedInstance
        }
    }
}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = postCustomerInfo(onSuccess)

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo) -> Unit
) = postCustomerInfo(onSuccess)
