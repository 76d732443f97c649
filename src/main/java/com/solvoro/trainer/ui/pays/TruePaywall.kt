/*
 * Shows the paywall for a single purchase id, plus helpers that pick a package from that
 * purchase's offering. On iOS the dialog only stores the dismiss callback and id on
 * IOsPaywallHack. On other platforms it puts TruePaywall in a full-screen sheet. TruePaywall looks
 * up the offering and renders the RevenueCat Paywall once one exists. If the lookup returns null,
 * it calls onNotFound, which flips local state so the sheet is replaced by PurchaseNotFoundDialog.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.Platform
import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.access.pays.CompositePaywallListener
import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.network.SocialAccess
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PackageType
import com.revenuecat.purchases.kmp.ui.revenuecatui.Paywall
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallOptions
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok

@Composable
fun TruePaywallDialog(
    onDismiss: () -> Unit,
    listener: PaywallListener?,
    purchaseId: String
) {
    if (PlatformUtils.platform == Platform.IOS) {
        // The effect reruns only when onDismiss or listener changes, and assigns both fields each
        // time it runs.
        LaunchedEffect(onDismiss, listener) {
            IOsPaywallHack.onDismiss = onDismiss
            IOsPaywallHack.purchaseId = purchaseId
        }
    } else {
        // The remembered flag survives recomposition; it becomes true only when TruePaywall's
        // lookup finds no offering.
        val shouldShowNotFound = remember { mutableStateOf(false) }
        if (!shouldShowNotFound.value) {
            FullScreenSheet(onDismiss = onDismiss) {
                // The lambda is remembered without keys, so TruePaywall receives the same
                // onNotFound instance on every recomposition.
                TruePaywall(onDismiss, remember { { shouldShowNotFound.value = true } }, listener, purchaseId)
            }
        } else {
            // Clearing the flag after onDismiss sends this composable back to the sheet branch if
            // it is still in composition.
            PurchaseNotFoundDialog(remember(onDismiss) { { onDismiss(); shouldShowNotFound.value = false } })
        }
    }
}

@Composable
fun TruePaywall(
    onDismiss: () -> Unit,
    onNotFound: () -> Unit,
    paywallListener: PaywallListener?,
    purchaseId: String
) {
    val itemOffering = remember { mutableStateOf<Offering?>(null) }

    // The effect is keyed on purchaseId, so a new id repeats the lookup and may trigger onNotFound
    // again.
    LaunchedEffect(purchaseId) {
        itemOffering.value = PaymentService.itemOffering(purchaseId)
        if (itemOffering.value == null) {
            onNotFound()
        }
    }

    // Nothing is drawn until an offering arrives, so the sheet stays empty while the offering is
    // null.
    itemOffering.value?.let { offering ->
        val paywallOptions = remember(offering, purchaseId) {
            getPaywallOptions(onDismiss, paywallListener, offering)
        }
        Paywall(paywallOptions)
    }
}

/**
 * Returns null when the offering is missing or has no packages.
 */
fun getOneTimePurchasePackage(purchaseId: String): Package? {
    return PaymentService.itemOffering(purchaseId)?.availablePackages?.firstOrNull()
}

/**
 * Returns a MONTHLY package if there is one, otherwise the first package. For example, [ANNUAL,
 * MONTHLY] gives MONTHLY and [ANNUAL, LIFETIME] gives ANNUAL.
 */
fun tryToGetMonthlyPackage(subscriptionId: String): Package? {
    val offering = PaymentService.itemOffering(subscriptionId) ?: return null

    return offering.availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
        ?: offering.availablePackages.firstOrNull()
}

@Composable
fun PurchaseNotFoundDialog(
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    // SocialAccess is given a remembered callback that ignores its String argument.
    val socialOpener = SocialAccess(uriHandler, remember { { _: String -> } })
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onDismiss
            ) { Text(stringResource(Res.string.ok)) }
        },
        dismissButton = {
            TextButton(
                onClick = remember(onDismiss, socialOpener) { {
                    // The dialog is dismissed before Instagram is opened.
                    onDismiss()
                    socialOpener.openInstagram()
                } },
                modifier = Modifier.border(2.dp, color = MaterialTheme.colorScheme.primary, shape = RoundedCornerShape(50))
            ) {
                Text("Написать в Instagram")
            }
        },
        title = { Text("Без интернета") },
        text = { Text("Не удалось загрузить покупку. Попробуйте позже или напишите нам.") }
    )
}

private fun getPaywallOptions(
    onDismiss: () -> Unit,
    paywallListener: PaywallListener?,
    itemOffering: Offering
): PaywallOptions {
    // Closing the paywall runs the caller's onDismiss first, then asks PaymentService to refresh
    // customer info.
    return PaywallOptions(
        dismissRequest = {
            onDismiss()
            PaymentService.refreshCustomerInfo()
        }
    ) {
        shouldDisplayDismissButton = true
        // Paywall events go to a listener that combines PaymentService with the caller's listener.
        listener = CompositePaywallListener(
            PaymentService,
            paywallListener
        )
        offering = itemOffering
    }
}
