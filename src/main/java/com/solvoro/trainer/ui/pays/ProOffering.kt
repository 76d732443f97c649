/*
 * Builds the Compose dialogs that offer the paid user modes when a gated feature is reached.
 * OfferProFeature keeps the chosen purchase mode in state: while it is null, BuyProDialog shows a
 * comparison, and its buy button stores a mode, which switches the view to TruePaywallDialog for
 * that mode's purchase id. ProInfo draws two bordered sections, Pro features and ProPlus content
 * access, each headed by a SelectableLabel that loads that mode's monthly package to show a price.
 * proFeatureInfo and ProFeatureView map each ProFeature to its text and icon row.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Photo
import androidx.compose.material.icons.filled.QuestionMark
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.access.IPaymentService
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.IconTrueAI
import com.solvoro.trainer.ui.common.ProLabel
import com.solvoro.trainer.ui.common.ProPlusLabel
import com.solvoro.trainer.ui.common.WideAlertDialog
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.ui.revenuecatui.PaywallListener
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_analytics_24
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.pro_feature_advanced_analysis
import telmeto.shared.generated.resources.pro_feature_create_plan
import telmeto.shared.generated.resources.pro_feature_extended_elements_edit
import telmeto.shared.generated.resources.pro_feature_extended_personal_elements_limit
import telmeto.shared.generated.resources.pro_feature_images_limit
import telmeto.shared.generated.resources.pro_feature_plan
import telmeto.shared.generated.resources.pro_feature_share_plan
import telmeto.shared.generated.resources.pro_feature_sessions_limit
import telmeto.shared.generated.resources.pro_feature_true_ai
import telmeto.shared.generated.resources.pro_feature_use_remote_content
import telmeto.shared.generated.resources.pro_feature_using_users_plan
import telmeto.shared.generated.resources.pro_feature_workout_spots_limit
import telmeto.shared.generated.resources.pro_features_general
import telmeto.shared.generated.resources.pro_get
import telmeto.shared.generated.resources.pro_info_editor
import telmeto.shared.generated.resources.pro_info_elements_limit
import telmeto.shared.generated.resources.pro_info_extended_statistics
import telmeto.shared.generated.resources.pro_info_general
import telmeto.shared.generated.resources.pro_info_images_limit
import telmeto.shared.generated.resources.pro_info_plan_access
import telmeto.shared.generated.resources.pro_info_plus
import telmeto.shared.generated.resources.pro_info_sessions_limit
import telmeto.shared.generated.resources.pro_info_true_ai
import telmeto.shared.generated.resources.pro_info_use_remote_content
import telmeto.shared.generated.resources.pro_info_workout_spots_limit
import telmeto.shared.generated.resources.pro_plus_feature_content
import telmeto.shared.generated.resources.pro_plus_get

@Composable
fun OfferProFeature(
    currentUserMode: UserMode,
    feature: ProFeature,
    paywallListener: PaywallListener?,
    onDismiss: () -> Unit) {
    // A null value means the comparison step is shown, and a mode means the paywall step is shown.
    // BuyProDialog's buy callback sets it, and either dismiss path clears it again.
    val purchaseModeState = remember { mutableStateOf<UserMode?>(null) }
    // The `?: return` sits inside the inline let, so it returns from OfferProFeature itself. If
    // the chosen mode has no purchase id, neither dialog is drawn in that composition.
    purchaseModeState.value?.let {
        TruePaywallDialog(
            {
                // The dismiss callback runs first and the state is reset after it, so a later
                // showing starts again at the comparison step rather than the paywall.
                onDismiss()
                purchaseModeState.value = null
            },
            paywallListener,
            IPaymentService.getModePurchaseId(it) ?: return
        )
    } ?: BuyProDialog(
        currentUserMode, when (feature) {
            // Only FullContentAccess preselects ProPlus, and every other feature preselects Pro.
            // For example, ImagesLimit opens with Pro chosen unless the user is already Pro.
            ProFeature.FullContentAccess -> UserMode.ProPlus
            else -> UserMode.Pro },
        getProFeatureRequest(feature),
        {
            // This is the same reset as the paywall's dismiss, so closing either step returns the
            // flow to its initial state.
            onDismiss()
            purchaseModeState.value = null },
        { purchaseModeState.value = it })
}

/**
 * Shows the feature request as a title and the mode comparison as the body, with a buy button
 * whose label and mode follow the current selection. The chosen mode goes to onBuyListener, not
 * directly to a purchase.
 */
@Composable
fun BuyProDialog(
    currentUserMode: UserMode,
    desiredMode: UserMode = UserMode.Pro,
    proMessage: StringResource,
    onDismiss: () -> Unit, onBuyListener:(UserMode)->Unit
) {
    // A Pro user always starts with ProPlus selected, whatever desiredMode is. For example, a Pro
    // user with desiredMode Pro still sees ProPlus, while a Free user with desiredMode ProPlus
    // sees ProPlus. The remember has no keys, so later changes to either parameter do not reset
    // the selection.
    val buyModeState = remember {
        mutableStateOf(
            if (currentUserMode == UserMode.Pro) UserMode.ProPlus else desiredMode
        )
    }
    // The subscription id is computed again from the selected mode on each recomposition.
    // Switching the radio button in ProInfo therefore changes the subscription that is offered.
    SubscribeDialog(
        subscriptionId = IPaymentService.getModePurchaseId(buyModeState.value),
        title = { Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
        ) { Text(stringResource(proMessage), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center) } },
        body = { ProInfo(currentUserMode, buyModeState.value, { buyModeState.value = it }) },
        confirmButton = { p: Package? ->
            val label: StringResource = if (buyModeState.value == UserMode.ProPlus) {
                // The label follows the selection, so choosing ProPlus in the body switches the
                // button text on the next recomposition.
                Res.string.pro_plus_get
            } else {
                Res.string.pro_get
            }
            BuyButton(Modifier, label, p) { onBuyListener(buyModeState.value) }
        },
        onDismiss = onDismiss)
}

/**
 * Calls BuyButton with the fixed Pro label, for callers that only offer Pro.
 */
@Composable
fun GetProButton(rcPackage: Package?, modifier: Modifier = Modifier, onClick: () -> Unit) {
    BuyButton(modifier, Res.string.pro_get, rcPackage, onClick)
}

/**
 * Chooses the title request for BuyProDialog. This when has no else branch, so a new ProFeature
 * case must be added here before the code compiles.
 */
@Composable
private fun getProFeatureRequest(feature: ProFeature) = when (feature) {
    ProFeature.FullContentAccess -> Res.string.pro_plus_feature_content // All content are available with +, but not with PRO
    ProFeature.General -> Res.string.pro_features_general
    ProFeature.ExtendedPersonalElementsLimit -> Res.string.pro_feature_extended_personal_elements_limit
    ProFeature.ExtendedElementsEdit -> Res.string.pro_feature_extended_elements_edit
    ProFeature.SessionsLimit -> Res.string.pro_feature_sessions_limit
    ProFeature.ImagesLimit -> Res.string.pro_feature_images_limit
    ProFeature.CreatePlan -> Res.string.pro_feature_create_plan
    ProFeature.SharePlan -> Res.string.pro_feature_share_plan
    ProFeature.UsingUsersPlan -> Res.string.pro_feature_using_users_plan
    ProFeature.AdvancedAnalysis -> Res.string.pro_feature_advanced_analysis
    ProFeature.TrueAI -> Res.string.pro_feature_true_ai
    ProFeature.ProPlanAccess -> Res.string.pro_feature_plan
    ProFeature.UseRemoteContent -> Res.string.pro_feature_use_remote_content
    ProFeature.WorkoutSpotsLimit -> Res.string.pro_feature_workout_spots_limit
}
/**
 * Desired falls back to Free and onModeSelected is null. Both sections get the thin outline, and
 * both labels are drawn plainly without radio buttons.
 */
@Preview
@Composable
private fun ProInfoForFreePreview() {
    Surface {
        ProInfo(UserMode.Free)
    }
}

/**
 * A callback with no selection lets the desired mode fall back to Free. A radio button appears for
 * each mode declared after Free in UserMode, and none is checked.
 */
@Preview
@Composable
private fun ProInfoForFreeSelectablePreview() {
    Surface {
        ProInfo(UserMode.Free, null, {})
    }
}

/**
 * paidMode is true for Pro, so only the Pro section gets the primary border.
 */
@Preview
@Composable
private fun ProInfoForProPreview() {
    Surface {
        ProInfo(UserMode.Pro)
    }
}

/**
 * The Pro label has no radio button because its ordinal is not above the current one. The ProPlus
 * label gets one only if ProPlus is declared after Pro.
 */
@Preview
@Composable
private fun ProInfoForProSelectablePreview() {
    Surface {
        ProInfo(UserMode.Pro, UserMode.Pro, {})
    }
}

/**
 * ProPlus counts as paidMode too, so both sections get the primary border.
 */
@Preview
@Composable
private fun ProInfoForProPlusPreview() {
    Surface {
        ProInfo(UserMode.ProPlus)
    }
}

@Preview
@Composable
private fun ProInfoForProPlusSelectablePreview() {
    Surface {
        // The selection is the current mode, ProPlus, so the desired mode equals the current one
        // and no radio buttons appear.
        ProInfo(UserMode.ProPlus, UserMode.ProPlus, {})
    }
}
/**
 * Renders the scrollable comparison of the two paid tiers. Without onModeSelected it is read-only:
 * labels are plain and taps on them do nothing.
 */
@Composable
fun ProInfo(currentUserMode: UserMode = UserMode.Free, selectedMode: UserMode? = null, onModeSelected: ((UserMode) -> Unit)? = null) {
    // the selected mode has precedence over the current mode
    val features = remember {
        // The list is built once and sets the display order of the Pro section. FullContentAccess
        // is left out because the ProPlus section draws it separately.
        listOf(
            ProFeature.ExtendedPersonalElementsLimit, ProFeature.ExtendedElementsEdit, ProFeature.SessionsLimit,
            ProFeature.TrueAI, ProFeature.AdvancedAnalysis, ProFeature.ImagesLimit,
            ProFeature.ProPlanAccess,
            ProFeature.WorkoutSpotsLimit,
        )
    }
    // The selected tier gets a 2dp primary outline, and the other tier gets a 1dp outlineVariant
    // one. Both are rounded 8dp and fill the width.
    val primaryBorder = Modifier.border(2.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp)).fillMaxWidth()
    val secondaryBorder = Modifier.border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(8.dp)).fillMaxWidth()
    val desired = selectedMode ?: currentUserMode
    // For example, desired ProPlus highlights both sections because the ProPlus tier also covers
    // the Pro list, while desired Pro highlights only the Pro section.
    val paidMode = desired == UserMode.Pro || desired == UserMode.ProPlus
    val plusMode = desired == UserMode.ProPlus
    val borderModifierForPro = if (paidMode) primaryBorder else secondaryBorder
    val borderMofifierForProPlus = if (plusMode) primaryBorder else secondaryBorder
    val paddingModifier = Modifier.padding(8.dp).fillMaxWidth()
    val verticalScrollModifier = Modifier.verticalScroll(rememberScrollState())
    Column(modifier = verticalScrollModifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        SelectableLabel(desired, currentUserMode, UserMode.Pro, onModeSelected) {
            // Tapping the label of the user's own mode does nothing. The null-safe invoke makes
            // taps a no-op when no callback is given.
            ProLabel{ if (currentUserMode != UserMode.Pro) onModeSelected?.invoke(UserMode.Pro) }
        }
        Column(modifier = borderModifierForPro, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            features.forEach { feature ->
                ProFeatureView(feature, paddingModifier)
            }
        }
        // Spacer gets its size only from padding, so 4dp on each side gives an 8dp gap between the
        // sections.
        Spacer(Modifier.padding(4.dp))
        SelectableLabel(desired, currentUserMode, UserMode.ProPlus, onModeSelected) {
            ProPlusLabel{ if (currentUserMode != UserMode.ProPlus) onModeSelected?.invoke(UserMode.ProPlus) }
        }
        // The ProPlus section has one row, FullContentAccess, with its plan list button.
        Column(modifier = borderMofifierForProPlus, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            FullContentAccess(paddingModifier)
        }
    }

}

/**
 * Here `desired` is the mode this label stands for, and `selected` is ProInfo's desired mode. The
 * radio button is checked when they match.
 */
@Composable
private fun SelectableLabel(
    selected: UserMode,
    current: UserMode,
    desired: UserMode,
    onModeSelected: ((UserMode) -> Unit)? = null,
    label: @Composable () -> Unit
) {
    // Each label looks up the package for its own mode, so the two labels load their prices
    // independently.
    val subscriptionId = IPaymentService.getModePurchaseId(desired)
    // Keying remember and LaunchedEffect on the id drops the old package and loads again if the id
    // changes. Until loading finishes, the value is null.
    val monthlyPackage = remember(subscriptionId) { mutableStateOf<Package?>(null) }
    LaunchedEffect(subscriptionId) {
        monthlyPackage.value = tryToGetMonthlyPackage(subscriptionId)
    }
    // Radio buttons appear only with a callback and only for modes declared after the current one
    // in UserMode. For example, a Pro user gets a radio button on the ProPlus label only.
    if (onModeSelected != null && current.ordinal < desired.ordinal) {
        // if there are different modes - show radio buttons
        Row(Modifier.fillMaxWidth().clickable { onModeSelected(desired) }.padding(horizontal = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The whole row and the radio button both select this label's mode, so a tap anywhere
            // on the row works.
            RadioButton(selected = selected == desired, onClick = { onModeSelected(desired) })
            label()
            val subscriptionPriceText = subscriptionPrice(monthlyPackage.value)
            // An empty price string adds no Text and no padding, so the row then ends at the
            // label.
            if (subscriptionPriceText.isNotEmpty()) Text(subscriptionPriceText, modifier = Modifier.padding(start = 8.dp))
        } // or just labels if they are the same - no choice
    } else label()
}

/**
 * Dispatches a feature to its row. General draws bare text without the modifier, and the
 * CreatePlan, SharePlan, UsingUsersPlan and UseRemoteContent cases draw nothing.
 */
@Composable
fun ProFeatureView(feature: ProFeature, modifier: Modifier) {
    when (feature) {
        ProFeature.FullContentAccess -> FullContentAccess(modifier)
        ProFeature.General -> Text(proFeatureInfo(feature))
        ProFeature.ExtendedPersonalElementsLimit -> ExtendedPersonalElementsLimitInfo(modifier)
        ProFeature.ExtendedElementsEdit -> ExtendedElementsEditInfo(modifier)
        ProFeature.SessionsLimit -> ExtendedSessionsPerDay(modifier)
        ProFeature.ImagesLimit -> ImagesUploadPerDay(modifier)
        ProFeature.CreatePlan -> Unit // TODO
        ProFeature.SharePlan -> Unit // TODO
        ProFeature.UsingUsersPlan -> Unit // TODO
        ProFeature.AdvancedAnalysis -> AdvancedAnalysisInfo(modifier)
        ProFeature.TrueAI -> TrueAIInfo(modifier)
        ProFeature.ProPlanAccess -> ProPlanAccessInfo(modifier)
        ProFeature.UseRemoteContent -> Unit // TODO mention with FullContentAccess
        ProFeature.WorkoutSpotsLimit -> WorkoutSpotsLimitInfo(modifier)
    }
}


/**
 * Each info row below pairs one icon with the feature's text through ProFeatureInfoRow and passes
 * the caller's modifier on.
 */
@Composable
private fun TrueAIInfo(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.TrueAI, modifier) {
        IconTrueAI()
    }
}

@Composable
private fun ExtendedPersonalElementsLimitInfo(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.ExtendedPersonalElementsLimit, modifier) {
        // The content description reuses the visible feature text, so the icon is announced with
        // the same words.
        Icon(vectorResource(Res.drawable.ic_workout_24), proFeatureInfo(ProFeature.ExtendedPersonalElementsLimit))
    }
}

@Composable
private fun WorkoutSpotsLimitInfo(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.WorkoutSpotsLimit, modifier) {
        Icon(vectorResource(Res.drawable.ic_workout_spot), proFeatureInfo(ProFeature.WorkoutSpotsLimit))
    }
}

@Composable
private fun ExtendedElementsEditInfo(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.ExtendedElementsEdit, modifier) {
        IconEdit()
    }
}

@Composable
private fun ExtendedSessionsPerDay(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.SessionsLimit, modifier) {
        Icon(Icons.Default.Done, proFeatureInfo(ProFeature.SessionsLimit))
    }
}

@Composable
private fun ImagesUploadPerDay(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.ImagesLimit, modifier) {
        Icon(Icons.Default.Photo, proFeatureInfo(ProFeature.ImagesLimit))
    }
}

@Composable
private fun AdvancedAnalysisInfo(modifier: Modifier) {
    ProFeatureInfoRow(ProFeature.AdvancedAnalysis, modifier) {
        Icon(vectorResource(Res.drawable.ic_analytics_24), proFeatureInfo(ProFeature.AdvancedAnalysis))
    }
}

@Composable
private fun ProPlanAccessInfo(modifier: Modifier) {
    // The plan list starts empty, so the question dialog shows no plans until loading finishes.
    val plans = remember { mutableStateOf(listOf<WorkoutPlan>()) }
    // A constant key runs the load once each time this row enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        // Only plans whose access level is exactly Pro are kept.
        plans.value = ClientCachingDataService.allPlans().filter { it.accessAttributes.level == AccessLevel.Pro }
    }
    PlansAccessInfo(ProFeature.ProPlanAccess, modifier, vectorResource(Res.drawable.ic_plan_24), plans.value)
}


@Composable
private fun FullContentAccess(modifier: Modifier) {
    val plans = remember { mutableStateOf(listOf<WorkoutPlan>()) }
    LaunchedEffect(true) {
        // This keeps every level except Free, so plans that are exactly Pro also appear in the
        // ProPlus list.
        plans.value = ClientCachingDataService.allPlans().filter { it.accessAttributes.level != AccessLevel.Free }
    }
    PlansAccessInfo(ProFeature.FullContentAccess, modifier, `Icons`.`Default`.`Key`, plans.value)
}

/**
 * Draws a feature row with a question button. The button opens a dialog listing the given plans,
 * each followed by an 8dp gap.
 */
@Composable
private fun PlansAccessInfo(feature: ProFeature, modifier: Modifier, icon: ImageVector, plans: List<WorkoutPlan>) {
    val showPlanList = remember { mutableStateOf(false) }
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text row all remaining width, which keeps the question button at
        // the end of the line.
        ProFeatureInfoRow(feature, Modifier.weight(1f)) {
            Icon(imageVector = icon, contentDescription = proFeatureInfo(feature))
        }
        IconButton(onClick = { showPlanList.value = true }, modifier = Modifier.padding(start = 8.dp)) {
            Icon(`Icons`.`Default`.`QuestionMark`, contentDescription = proFeatureInfo(feature))
        }
    }
    // The dialog lists whatever plans are loaded when it opens. If there are none yet, it shows
    // only the title and the ok button.
    if (showPlanList.value) {
        // Both the outside dismiss and the ok button close the dialog by clearing the same flag.
        // The plans list is read from the current parameter on each recomposition, so plans loaded
        // while the dialog is open appear in it.
        WideAlertDialog(onDismissRequest = {
            showPlanList.value = false
        }, confirmButton = {
            TextButton(onClick = { showPlanList.value = false }) { Text(stringResource(Res.string.ok)) }
        }, modifier = Modifier.fillMaxSize().padding(8.dp), title = {
            Text(proFeatureInfo(feature))
        }, text = {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start, modifier = Modifier.verticalScroll(rememberScrollState())) {
                plans.forEach {
                    PlanPreview(it)
                    Spacer(Modifier.padding(8.dp))
                } // TODO show only public plans
            }
        }
        )
    }
}

/**
 * The icon slot comes first and the text follows with an 8dp start padding. Alignment is centered
 * vertically.
 */
@Composable
private fun ProFeatureInfoRow(feature: ProFeature, modifier: Modifier, icon: @Composable () -> Unit) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        icon()
        ProFeatureText(feature)
    }
}

@Composable
fun ProFeatureText(feature: ProFeature) {
    // Text beyond two lines is not shown.
    Text(proFeatureInfo(feature), modifier = Modifier.padding(start = 8.dp), maxLines = 2)
}

/**
 * Resolves the description line for a feature. CreatePlan, SharePlan and UsingUsersPlan resolve to
 * an empty string. Like getProFeatureRequest, this when has no else branch, so new ProFeature
 * cases must be added here.
 */
@Composable
fun proFeatureInfo(feature: ProFeature) = when (feature) {
    ProFeature.FullContentAccess -> stringResource(Res.string.pro_info_plus)
    ProFeature.General -> stringResource(Res.string.pro_info_general)
    ProFeature.ExtendedPersonalElementsLimit -> stringResource(Res.string.pro_info_elements_limit)
    ProFeature.ExtendedElementsEdit -> stringResource(Res.string.pro_info_editor)
    ProFeature.SessionsLimit -> stringResource(Res.string.pro_info_sessions_limit)
    ProFeature.ImagesLimit -> stringResource(Res.string.pro_info_images_limit)
    ProFeature.CreatePlan -> "" // TODO
    ProFeature.SharePlan -> "" // TODO
    ProFeature.UsingUsersPlan -> "" // TODO
    ProFeature.AdvancedAnalysis -> stringResource(Res.string.pro_info_extended_statistics)
    ProFeature.TrueAI -> stringResource(Res.string.pro_info_true_ai)
    ProFeature.ProPlanAccess -> stringResource(Res.string.pro_info_plan_access)
    ProFeature.UseRemoteContent -> stringResource(Res.string.pro_info_use_remote_content)
    ProFeature.WorkoutSpotsLimit -> stringResource(Res.string.pro_info_workout_spots_limit)
}
