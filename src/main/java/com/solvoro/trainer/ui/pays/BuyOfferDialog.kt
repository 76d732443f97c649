/*
 * Shows purchase offers for an element the user cannot yet open, and the buttons those offers use.
 * BuyDialog checks the element's access level: free elements get nothing, Pro-level elements or a
 * Pro Plus request go to OfferProFeature, and everything else gets a plan dialog. That plan dialog
 * loads the plan on the IO dispatcher and swaps itself for a paywall once purchase is pressed. The
 * subscribe dialogs fetch a monthly package asynchronously and hand it to the confirm button.
 * BuyButton then shows the action label with the package's formatted price.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.WideAlertDialog
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.PackageType
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.month
import telmeto.shared.generated.resources.pro_plus_get
import telmeto.shared.generated.resources.purchase
import telmeto.shared.generated.resources.subscribe

@Composable
fun BuyDialog(element: ElementInfo, onDismiss: () -> Unit, paywallListener: PaywallListener?) {
    val info = ClientCachingDataService.getElementToCheckAccess(element)
    // Free elements need no offer
    if (info.accessAttributes.level == AccessLevel.Free) return

    val customerUpdate = AppState.customerUpdate.collectAsStateWithLifecycle().value
    // Keyed on customerUpdate, so the mode is re-read whenever a new customer update arrives, for
    // example after a purchase.
    val currentMode: UserMode = remember(customerUpdate) { AppState.userMode() }
    // Not keyed, so the request survives recomposition until the Pro offer is dismissed.
    val proPlusRequested = remember { mutableStateOf(false) }

    // For example, a Pro-level element maps to ProPlanAccess, while a tap on the Pro Plus button
    // in the plan dialog maps to FullContentAccess whatever the element's level.
    if (info.accessAttributes.level == AccessLevel.Pro || proPlusRequested.value) {
        val feature =
            if (proPlusRequested.value) ProFeature.FullContentAccess else ProFeature.ProPlanAccess
        OfferProFeature(currentMode, feature, paywallListener) {
            // The flag is cleared first, so if the dialog stays composed it falls back to the plan
            // dialog rather than reopening the Pro Plus offer.
            proPlusRequested.value = false
            onDismiss()
        }
    } else {
        PlanDialogAndPaywall(info, paywallListener, onDismiss, { proPlusRequested.value = true })
    }
}

@Composable
private fun PlanDialogAndPaywall(
    info: ElementInfo,
    listener: PaywallListener?,
    onDismiss: () -> Unit,
    onProPlusRequested: () -> Unit
) {
    // All state here is keyed on info, so a different element resets the paywall flag and the
    // loaded plan.
    val paywallBeingDisplayed = remember(info) { mutableStateOf(false) }
    val plan = remember(info) { mutableStateOf(WorkoutPlan.nonExistent()) }
    val purchaseId = remember(info) { AccessServiceBase.getPurchaseId(info) }
    val planPackage = remember(purchaseId) { getOneTimePurchasePackage(purchaseId) }
    // Until the load finishes, BuyPlanDialog renders the WorkoutPlan.nonExistent() placeholder.
    LaunchedEffect(info) {
        plan.value =
            withContext(Dispatchers.IO) { ClientCachingDataService.getElementPlan(info) }
    }
    if (!paywallBeingDisplayed.value) {
        BuyPlanDialog(
            plan.value,
            planPackage,
            onDismiss, { paywallBeingDisplayed.value = true }, onProPlusRequested
        )
    } else {
        // Closing the paywall dismisses the whole offer and also clears the flag for any later
        // display.
        TruePaywallDialog({
            onDismiss()
            paywallBeingDisplayed.value = false
        }, listener, purchaseId)
    }
}

@Composable
fun SubscribeDialog(
    subscriptionId: String,
    title: @Composable () -> Unit,
    body: @Composable () -> Unit,
    onBuyListener: () -> Unit,
    onDismiss: () -> Unit
) {
    // Uses SubscribeButton as the confirm button, so the price shows under the subscribe label.
    SubscribeDialog(subscriptionId, title, body, { rcPackage ->
        SubscribeButton(rcPackage = rcPackage, onBuyListener = onBuyListener)
    }, onDismiss)
}

@Composable
fun SubscribeDialog(
    subscriptionId: String,
    title: @Composable () -> Unit,
    body: @Composable () -> Unit,
    confirmButton: @Composable (Package?) -> Unit,
    onDismiss: () -> Unit
) {
    // Stays null until the lookup returns, and BuyButton shows no price while it is null.
    val rcPackage = remember(subscriptionId) { mutableStateOf<Package?>(null) }
    // Re-runs the lookup whenever subscriptionId changes.
    LaunchedEffect(subscriptionId) {
        rcPackage.value = tryToGetMonthlyPackage(subscriptionId)
    }
    WideAlertDialog(
        onDismiss,
        { confirmButton(rcPackage.value) },
        Modifier,
        { TextButton(onDismiss, content = ComposableSingletonsBuyOfferDialogKt.lambda_1429386110) },
        null,
        title,
        body
    )
}

@Composable
fun SubscribeButton(
    modifier: Modifier = Modifier,
    rcPackage: Package?,
    onBuyListener: () -> Unit
) {
    BuyButton(modifier, Res.string.subscribe, rcPackage, onBuyListener)
}

@Composable
fun BuyPlanDialog(
    plan: WorkoutPlan,
    planPackage: Package?,
    onDismiss: () -> Unit,
    onBuyListener: () -> Unit,
    onProPlusRequested: () -> Unit
) {
    WideAlertDialog(
        onDismiss,
        {

            Row() {
                // Renders nothing for users already in ProPlus mode, leaving only the purchase
                // button.
                GetWithProPlusButton(
                    Modifier.padding(end = 8.dp),
                    onProPlusRequested
                )
                BuyButton(
                    Modifier.padding(end = 8.dp),
                    Res.string.purchase,
                    planPackage,
                    onBuyListener
                )
            }

        },
        Modifier,
        { TextButton(onDismiss, content = ComposableSingletonsBuyOfferDialogKt.lambda_1488859760) },
        null,
        ComposableSingletonsBuyOfferDialogKt.lambda_735664867,
        {
            // The plan preview can exceed the dialog height, so the body scrolls.
            Column(Modifier.verticalScroll(rememberScrollState())) {
                PlanPreview(plan) { PlanWorkouts(plan) }
            }
        }
    )
}

@Composable
fun GetWithProPlusButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Read directly and not remembered, so it is re-evaluated on every recomposition.
    val currentMode: UserMode = AppState.userMode()
    if (currentMode == UserMode.ProPlus) return

    val rcPackage = remember { mutableStateOf<Package?>(null) }
    // The constant key makes the package lookup run once per entry into composition.
    LaunchedEffect(true) {
        rcPackage.value = tryToGetMonthlyPackage("true_pro_plus")
    }
    BuyButton(modifier, Res.string.pro_plus_get, rcPackage.value, onClick)
}

@Composable
fun BuyButton(
    modifier: Modifier = Modifier,
    action: StringResource,
    rcPackage: Package?,
    onBuyListener: () -> Unit
) {
    Button(onBuyListener, modifier = modifier) {
        // An empty string here means no package, so only the label line is drawn.
        val price = subscriptionPrice(rcPackage)
        Column {
            Text(text = stringResource(action))

            if (price.isNotEmpty())
                Text(text = price)

        }
    }
}

@Composable
fun subscriptionPrice(rcPackage: Package?): String {
    if (rcPackage == null) return ""

    // For example, a MONTHLY package formatted as "4.99" gives "4.99/" followed by the localized
    // month word, while other package types show the bare price.
    val suffix = if (rcPackage.packageType == PackageType.MONTHLY) "/" + stringResource(Res.string.month) else ""
    return rcPackage.storeProduct.price.formatted + suffix
}
