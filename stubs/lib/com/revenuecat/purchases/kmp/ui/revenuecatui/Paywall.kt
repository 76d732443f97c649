// Stand-in for RevenueCat's paywall UI (com.revenuecat.purchases:purchases-kmp-ui, not served): the billing
// service is not rebuilt. The paywall lists the offering's packages; choosing one starts a purchase that does
// not go through (the listener gets onPurchaseStarted, then onPurchaseError), so nothing is ever bought here.
package com.revenuecat.purchases.kmp.ui.revenuecatui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.PurchasesError
import com.revenuecat.purchases.kmp.models.PurchasesErrorCode

class PaywallOptions(val dismissRequest: () -> Unit, builder: PaywallOptions.() -> Unit = {}) {
    var shouldDisplayDismissButton: Boolean = false
    var listener: PaywallListener? = null
    var offering: Offering? = null

    init {
        builder()
    }
}

@Composable
fun Paywall(options: PaywallOptions) {
    Column {
        options.offering?.availablePackages?.forEach { rcPackage ->
            Button(onClick = {
                options.listener?.onPurchaseStarted(rcPackage)
                options.listener?.onPurchaseError(
                    PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Purchases are not available in this build")
                )
            }) { Text(rcPackage.storeProduct.title) }
        }
        if (options.shouldDisplayDismissButton) {
            TextButton(onClick = options.dismissRequest) { Text("Close") }
        }
    }
}
