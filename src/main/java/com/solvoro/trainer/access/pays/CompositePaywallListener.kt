/*
 * Fans out every paywall callback to a fixed list of listeners given at construction, so one
 * paywall can notify several observers at once. Each override forwards the same arguments to each
 * listener in the order they were passed, and null entries are skipped through the safe call.
 */
package com.solvoro.trainer.access.pays

import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener

/**
 * Nulls are accepted so callers can pass an optional listener directly. No callback is isolated
 * from the others, so an exception in one listener stops delivery to the ones after it.
 */
class CompositePaywallListener(private vararg val listeners: PaywallListener?) : PaywallListener {
    override fun onPurchaseStarted(rcPackage: Package) {
        listeners.forEach { it?.onPurchaseStarted(rcPackage) }
    }

    override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
        listeners.forEach { it?.onPurchaseCompleted(customerInfo, storeTransaction) }
    }

    override fun onPurchaseError(error: PurchasesError) {
        listeners.forEach { it?.onPurchaseError(error) }
    }

    override fun onPurchaseCancelled() {
        listeners.forEach { it?.onPurchaseCancelled() }
    }

    override fun onRestoreStarted() {
        listeners.forEach { it?.onRestoreStarted() }
    }

    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
        listeners.forEach { it?.onRestoreCompleted(customerInfo) }
    }

    override fun onRestoreError(error: PurchasesError) {
        listeners.forEach { it?.onRestoreError(error) }
    }
}
