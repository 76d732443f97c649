// Stand-in for the RevenueCat purchases SDK core (com.revenuecat.purchases:purchases-kmp-core): the billing
// service is not rebuilt. No store or RevenueCat server is reached: every request answers with an error, so
// there is no customer info, no offering and no entitlement, and the app stays unpaid. The models
// (com.revenuecat.purchases.kmp.models, purchases-kmp-models) are the served ones.
package com.revenuecat.purchases.kmp

import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.PurchasesErrorCode

class PurchasesConfiguration(val apiKey: String) {
    var appUserId: String? = null
}

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    fun getCustomerInfo(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) = onError(unavailable())

    fun getOfferings(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) = onError(unavailable())

    fun logIn(newAppUserID: String, onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo, Boolean) -> Unit) {
        configuration.appUserId = newAppUserID
        onError(unavailable())
    }

    fun logOut(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) {
        configuration.appUserId = null
        onError(unavailable())
    }

    private fun unavailable() = PurchasesError(PurchasesErrorCode.StoreProblemError, "Billing is not available in this build")

    companion object {
        private var instance: Purchases? = null

        /** Throws until configure has run, like a store that is not set up. */
        val sharedInstance: Purchases
            get() = instance ?: throw IllegalStateException("Purchases is not configured")

        /** Sets up the stand-in; it reaches nothing, so this cannot fail. */
        fun configure(apiKey: String, builder: PurchasesConfiguration.() -> Unit = {}): Purchases =
            Purchases(PurchasesConfiguration(apiKey).apply(builder)).also { instance = it }
    }
}

// The callers import this name; a call reaches the companion member above.
fun Purchases.Companion.configure(apiKey: String, builder: PurchasesConfiguration.() -> Unit = {}): Purchases =
    Purchases.configure(apiKey, builder)
