/*
 * Composable UI that shows the user's subscription tier as a chip and leads into the upgrade
 * flows. StatusLabelWithInfo and ProMenu both read the tier from AppState.userMode() and read it
 * again whenever AppState.customerUpdate emits, so the chips follow purchase changes. Tapping the
 * tier chip opens a full-screen info sheet. Its extend button passes the next tier back, which
 * closes the sheet and opens a paywall for that tier's purchase id. ProMenu emits nothing for
 * ProPlus and otherwise shows a BuyMenu chip that opens BuyProDialog; every dialog's visibility is
 * local remembered state.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.IPaymentService
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.network.SocialAccess
import com.solvoro.trainer.ui.pays.BuyProDialog
import com.solvoro.trainer.ui.pays.ProInfo
import com.solvoro.trainer.ui.pays.TruePaywallDialog
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.extend_to
import telmeto.shared.generated.resources.get_pro
import telmeto.shared.generated.resources.pro
import telmeto.shared.generated.resources.pro_plus
import telmeto.shared.generated.resources.pro_plus_get
import telmeto.shared.generated.resources.pro_title_begin
import telmeto.shared.generated.resources.update_cc

@Composable
fun StatusLabelWithInfo() {
    val updStatus = AppState.customerUpdate.collectAsStateWithLifecycle()
    // Keyed on the collected value, so userMode() runs again only when customerUpdate emits
    // something new, and the cached tier is reused on other recompositions.
    val mode = remember(updStatus.value) { AppState.userMode() }
    val showInfo = remember { mutableStateOf(false) }
    StatusLabel(mode = mode) {
        showInfo.value = true
    }
    // Null means no paywall. A non-null tier both shows the dialog and picks the purchase id
    // through IPaymentService.getModePurchaseId.
    val showBuyProDialog = remember { mutableStateOf<UserMode?>(null) }
    showBuyProDialog.value?.let {
        TruePaywallDialog(onDismiss = { showBuyProDialog.value = null }, null, purchaseId = IPaymentService.getModePurchaseId(it))
    }
    if (showInfo.value) {
        // The extend callback stores the requested tier and hides the sheet in one event, so the
        // next recomposition shows the paywall in place of the info sheet.
        StatusInfoDialog(mode, onExtendSubscription = { showBuyProDialog.value = it; showInfo.value = false}, onDismiss = {showInfo.value = false})
    }

}

@Preview
@Composable
private fun ProLabelPreview() {
    Column {
        ProLabel()
        ProPlusLabel()
    }
}

@Composable
fun ProLabel(onClick: () -> Unit = {}) {
    // Always selected, so the chip keeps its highlighted look; maxLines keeps the label on one
    // line.
    FilterChip(
            selected = true,
            onClick = onClick,
            label = {
                Text(
                        text = stringResource(Res.string.pro),
                        style = MaterialTheme.typography.labelSmall,
                        maxLines = 1,
                )
            }
    )


}

@Preview
@Composable
private fun StatusInfoDialogForProPreview() {
    StatusInfoDialog(UserMode.Pro, onExtendSubscription = {}) {}
}

@Preview
@Composable
private fun StatusInfoDialogForProPlusPreview() {
    StatusInfoDialog(UserMode.ProPlus, onExtendSubscription ={}) {}
}

@Composable
private fun StatusInfoDialog(mode: UserMode, onExtendSubscription: (UserMode) -> Unit, onDismiss: () -> Unit) {
    FullScreenSheet(onDismiss = onDismiss,
        title = {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(Res.string.pro_title_begin),
                style = MaterialTheme.typography.titleLarge,
                fontWeight = MaterialTheme.typography.titleLarge.fontWeight,
                modifier = Modifier.padding(end = 8.dp)
            )
            // The empty onClick makes the tier chip in the title display-only.
            StatusLabel(mode, onClick = {})
        }
    }) {
        // weight(1f) gives the info column the leftover height of the sheet, keeping the button
        // row below it.
        Column(modifier = Modifier.weight(1f)) {
            ProInfo(mode)
        }

        val access = SocialAccess(LocalUriHandler.current) {}
        Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
            TextButton(
                    onClick = { access.openManageSubscriptions() },
                    content = { Text(stringResource(Res.string.update_cc)) },
                    modifier = Modifier.padding(16.dp)
            )
            // No extend button for ProPlus. For any other mode the button offers mode.next(), and
            // the chip inside the button fires the same callback as the button itself.
            if (mode != UserMode.ProPlus)
                Button(
                        onClick = {
                            onExtendSubscription(mode.next())
                        },
                        content = {
                            Text(stringResource(Res.string.extend_to), modifier = Modifier.padding(end = 8.dp))
                            StatusLabel(mode.next()) {onExtendSubscription(mode.next())
                            }
                        },
                        modifier = Modifier.padding(start = 8.dp)
                )
        }
    }
}

@Composable
fun StatusLabel(mode: UserMode, onClick: () -> Unit) {
    // A mode that is neither Pro nor ProPlus renders nothing, so such users see no status chip.
    if (mode == UserMode.Pro)
        ProLabel(onClick)
    else if (mode == UserMode.ProPlus)
        ProPlusLabel(onClick)
}

@Composable
fun ProPlusLabel(onClick: () -> Unit = {}) {
    // Same selected chip as ProLabel, but with the pro_plus string and no line limit.
    FilterChip(
            selected = true,
            onClick = onClick,
            label = {
                Text(
                        text = stringResource(Res.string.pro_plus),
                        style = MaterialTheme.typography.labelSmall
                )
            }
    )
}

@Composable
fun ProMenu(onBuyListener: (UserMode) -> Unit) {
    val updStatus = AppState.customerUpdate.collectAsStateWithLifecycle()
    val mode = remember(updStatus.value) { AppState.userMode() }
    // Returning here, before the remember call below, means a ProPlus user gets no menu and no
    // dialog state at all.
    if (mode == UserMode.ProPlus)
        return
    val showDialog = remember { mutableStateOf(false) }
    // Example: a Pro user sees pro_plus_get and any other non-ProPlus user sees get_pro. The same
    // resource is passed on as the dialog's message.
    val label = if (mode == UserMode.Pro)
        Res.string.pro_plus_get
    else
        Res.string.get_pro
    BuyMenu(label) {
        showDialog.value = true
    }
    if (showDialog.value) {
        // A purchase choice closes the dialog first and then forwards the chosen tier to the
        // caller.
        BuyProDialog(currentUserMode = mode, proMessage = label, onDismiss = { showDialog.value = false},
                onBuyListener = { showDialog.value = false; onBuyListener(it) })
    }

}

@Composable
fun BuyMenu(label: StringResource, onShowInfo: () -> Unit) {
    // Turns the string resource into error-coloured Text and hands it to the slot overload below.
    BuyMenu(label = { Text(stringResource(label), color = MaterialTheme.colorScheme.error) }, onShowInfo)
}

@Composable
fun BuyMenu(label: @Composable () -> Unit, onShowInfo: () -> Unit) {
    // The chip spans the full width with 8dp padding. The inner column also fills the width so
    // that centring the label has room to work.
    val modifier = Modifier.fillMaxWidth().padding(8.dp)
    FilterChip(
            modifier = modifier,
            selected = true,
            onClick = onShowInfo,
            label = {
                Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
                    label()
                }
            }
    )
}
