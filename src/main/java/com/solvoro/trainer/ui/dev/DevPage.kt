package com.solvoro.trainer.ui.dev

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.access.pays.PaymentService

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.error_title
import telmeto.shared.generated.resources.export_str
import telmeto.shared.generated.resources.import_str
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.task_completed

@Composable
private fun ColumnScope.devInfoCardContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Each customerInfo read falls back to an empty string while PaymentService holds no
        // customer info, so the card still renders.
        Text("Customer info ${PaymentService.customerInfo?.originalAppUserId ?: ""}")
        Text(
            "Active subs: ${PaymentService.customerInfo?.activeSubscriptions?.joinToString() ?: ""}",
            modifier = Modifier.padding(top = 8.dp)
        )
        // toList turns the entitlements map into pairs for destructuring, and each entry renders
        // as one "key -> value" line.
        Text(
            "Entitlements:\n " + (PaymentService.customerInfo?.entitlements?.all?.toList()
                ?.joinToString(separator = "\n") { (key, value) ->
                    key + " -> " + entitlementToString(value)
                } ?: ""),
            modifier = Modifier.padding(top = 8.dp)
        )
        // remember has no keys, so storage is read once while this card stays in composition, and
        // later changes appear only after re-entering.
        val state = remember { UserStateStorage().currentState() }
        // These keys come from local storage, not from PaymentService, so they can differ from the
        // entitlements above.
        Text(
            "Saved entitlement keys:\n " + state.activePurchases.joinToString(),
            modifier = Modifier.padding(top = 8.dp)
        )
        Text(
            "Purchased products: " + (PaymentService.customerInfo?.allPurchasedProductIdentifiers?.joinToString()
                ?: ""),
            modifier = Modifier.padding(top = 8.dp)
        )
        Text(
            "Offerings:\n " + PaymentService.offerings?.all?.toList()
                ?.joinToString(separator = "\n\n") { (key, value) ->
                    key + " -> " + offeringToString(value)
                },
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

@Composable
private fun errorTitle() {
    Text(stringResource(Res.string.error_title))
}

/**
 * This uses the same ok string resource as taskCompletedOkLabel.
 */
@Composable
private fun RowScope.errorOkLabel() {
    Text(stringResource(Res.string.ok))
}

@Composable
private fun taskCompletedTitle() {
    Text(stringResource(Res.string.task_completed))
}

@Composable
private fun RowScope.taskCompletedOkLabel() {
    Text(stringResource(Res.string.ok))
}

@Composable
private fun RowScope.exportLabel() {
    Text(stringResource(Res.string.export_str))
}

@Composable
private fun RowScope.importLabel() {
    Text(stringResource(Res.string.import_str))
}

@Composable
private fun devPageTitle() {
    Text("Dev page")
}

@Composable
private fun backIcon() {
    // "Back" is the icon's content description for accessibility services.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back")
}

@Composable
private fun RowScope.logLabel() {
    Text("Log")
}

@Composable
private fun RowScope.fixLabel() {
    Text("Fix")
}
