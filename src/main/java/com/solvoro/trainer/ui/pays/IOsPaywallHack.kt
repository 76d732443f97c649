/*
 * A process-wide holder lets a caller open a purchase paywall from outside the composition: set
 * listener and onDismiss, then set purchaseId, and ShowPaywallIfNeeded renders TruePaywall while
 * purchaseId is non-null. Because purchaseId and element are snapshot state, writing them
 * recomposes any composable that read them. Each paywall event is passed to the stored listener,
 * and then cleanUp runs onDismiss and clears purchaseId and listener, which removes the paywall on
 * the next recomposition. A not-found result runs the same cleanup and asks for
 * PurchaseNotFoundDialog.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.revenuecat.purchases.kmp.models.CustomerInfo
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.StoreTransaction
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener

object IOsPaywallHack {
    var onDismiss: (() -> Unit)? = null
    var listener: PaywallListener? = null
    /**
     * A non-null value opens the paywall; cleanUp or closing the not-found dialog sets it back to
     * null.
     */
    var purchaseId: String? by mutableStateOf(null)
    var element: ElementInfo? by mutableStateOf(null) // can be null

    @Composable
    fun ShowPaywallIfNeeded() {
        if (purchaseId != null) {
            // forwards every paywall event to the current listener, then dismisses the paywall
            val cleanUpListener = remember(listener) {
                // Start events close the paywall as well, so the stored listener gets
                // onPurchaseStarted or onRestoreStarted and then the paywall is dismissed.
                object : PaywallListener {
                    override fun onPurchaseStarted(rcPackage: Package) {
                        listener?.onPurchaseStarted(rcPackage)
                        cleanUp()
                    }
                    override fun onPurchaseCompleted(customerInfo: CustomerInfo, storeTransaction: StoreTransaction) {
                        listener?.onPurchaseCompleted(customerInfo, storeTransaction)
                        cleanUp()
                    }
                    override fun onPurchaseError(error: PurchasesError) {
                        listener?.onPurchaseError(error)
                        cleanUp()
                    }
                    override fun onPurchaseCancelled() {
                        listener?.onPurchaseCancelled()
                        cleanUp()
                    }
                    override fun onRestoreStarted() {
                        listener?.onRestoreStarted()
                        cleanUp()
                    }
                    override fun onRestoreCompleted(customerInfo: CustomerInfo) {
                        listener?.onRestoreCompleted(customerInfo)
                        cleanUp()
                    }
                    override fun onRestoreError(error: PurchasesError) {
                        listener?.onRestoreError(error)
                        cleanUp()
                    }

                    /**
                     * onDismiss runs before any state is cleared; listener becomes null so later
                     * events from this paywall reach nobody, while onDismiss keeps its value for
                     * the next use.
                     */
                    fun cleanUp() {
                        onDismiss?.invoke()
                        purchaseId = null
                        listener = null
                    }
                }
            }
            val showErrorDialog = remember { mutableStateOf(false) }
            // Reading purchaseId into it gives a non-null local, since the delegated property
            // cannot be smart cast.
            purchaseId?.also {
                TruePaywall(
                    onDismiss = { cleanUpListener.cleanUp() },
                    onNotFound = {
                        cleanUpListener.cleanUp()
                        showErrorDialog.value = true
                     },
                    paywallListener = cleanUpListener,
                    purchaseId = it,
                )
            }

            if (showErrorDialog.value) {
                PurchaseNotFoundDialog( {
                    purchaseId = null
                    showErrorDialog.value = false
                })
            }
        }
    }
}
