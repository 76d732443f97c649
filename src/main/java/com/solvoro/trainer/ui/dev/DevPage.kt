/*
 * Builds a developer screen that shows the app version and two toggles that switch pro and
 * paid-content flags in AppState. It also has export and import buttons backed by a
 * DevModeViewModel, and read-only dumps of payment customer info, offerings and stored user access
 * state. DevModePage creates or receives the view model and lays the sections out in a scrolling
 * column inside a Scaffold. After the Scaffold it composes error and done dialogs, which appear
 * while the model's lastError or successfullyUsedFile state is non-null and clear that state when
 * closed. The app bar keeps its own flags that open a log dialog and the sessions fix page, which
 * receives the model's data.
 */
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.mutableStateOf
import com.solvoro.trainer.AppState
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.LoadingDataIndicator
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.main.IRootNavigator
import com.revenuecat.purchases.kmp.models.EntitlementInfo
import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.Package
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberDirectoryPickerLauncher
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import io.github.vinceglb.filekit.path

@Composable
private fun ColumnScope.devInfoCardContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        Text("Customer info ${PaymentService.customerInfo?.originalAppUserId ?: ""}")
        Text(
            "Active subs: ${PaymentService.customerInfo?.activeSubscriptions?.joinToString() ?: ""}",
            modifier = Modifier.padding(top = 8.dp)
        )
        // Each entitlement entry becomes its key followed by the tab-indented lines built by
        // entitlementToString, and entries are separated by newlines.
        Text(
            "Entitlements:\n " + (PaymentService.customerInfo?.entitlements?.all?.toList()
                ?.joinToString(separator = "\n") { (key, value) ->
                    key + " -> " + entitlementToString(value)
                } ?: ""),
            modifier = Modifier.padding(top = 8.dp)
        )
        // The stored state is read once and remembered, so saved entitlement keys do not refresh
        // while this card stays in composition.
        val state = remember { UserStateStorage().currentState() }
        Text(
            "Saved entitlement keys:\n " + state.activePurchases.joinToString(),
            modifier = Modifier.padding(top = 8.dp)
        )
        Text(
            "Purchased products: " + (PaymentService.customerInfo?.allPurchasedProductIdentifiers?.joinToString()
                ?: ""),
            modifier = Modifier.padding(top = 8.dp)
        )
        // This line has no empty-string fallback, so when offerings is null the concatenation
        // shows the text null after the heading.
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

@Composable
fun DevModePage(dataHolder: AllDataHolder, rootNavigator: IRootNavigator) {
    // remember has no key, so one view model is created per composition of this page and is kept
    // even if a different dataHolder is passed later.
    val model = remember { DevModeViewModel(dataHolder) }
    DevModePage(model, rootNavigator)
}

@Composable
fun DevModePage(model: DevModeViewModel, rootNavigator: IRootNavigator) {
    // The handler is always enabled, so system back always goes through the root navigator instead
    // of default handling.
    BackHandler(true) { rootNavigator.goBack() }
    Scaffold(topBar = {
        AppBar(model, rootNavigator)
    }) { paddingValues ->
        Column(
            Modifier.padding(paddingValues).verticalScroll(rememberScrollState())
        ) {
            VersionInfo()
            UserSettings(model)
            ExportImportSections(model)
            PurchasesSection()
            UserAccessInfoSection()
        }
    }

    // The dialogs are composed after the Scaffold, so they are laid over the page rather than
    // inside the scrolling column.
    ShowErrorDialog(model)
    ShowDoneMessage(model)
}

@Composable
fun VersionInfo() {
    val modifier = Modifier.padding(8.dp)
    Text("Package ${AppState.appId}, v${AppState.clientVersion}", modifier = modifier)
}

@Composable
private fun ExportImportSections(model: DevModeViewModel) {
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        Text("Export/Import", Modifier.padding(8.dp))
        Row(Modifier.padding(8.dp)) {
            ExportSection(model)
            ImportSection(model)
        }
        // The loading indicator is shown only while the model's inProgress state is true.
        if (model.inProgress.value) {
            LoadingDataIndicator()
        }
    }
}

@Composable
private fun UserSettings(model: DevModeViewModel) {
    Card(Modifier.fillMaxWidth().padding(8.dp)) {
        // The checkbox value comes from model state, while the handler also writes
        // AppState.enableProForSU. The handler is remembered per model so the same lambda instance
        // is reused across recompositions.
        val pro = model.isPro.value
        LabelledCheckBox(
            pro,
            remember(model) {
                {
                    model.isPro.value = it
                    AppState.enableProForSU = it
                }
            },
            "Enable pro (will be restored after app restart)",
            Modifier.padding(8.dp)
        )

        // Works the same way as the pro toggle, keeping model.enablePaidContent and
        // AppState.enablePaidContentForSU in step.
        val paidContent = model.enablePaidContent.value
        LabelledCheckBox(
            paidContent,
            remember(model) {
                {
                    model.enablePaidContent.value = it
                    AppState.enablePaidContentForSU = it
                }
            },
            "Enable paid content (will be restored after app restart)",
            Modifier.padding(8.dp)
        )
    }
}

@Composable
private fun PurchasesSection() {
    Card(Modifier.padding(8.dp).fillMaxWidth()) { devInfoCardContent() }
}

@Composable
private fun UserAccessInfoSection() {
    // Read once from storage and kept for the lifetime of this composition
    val info = remember { UserStateStorage().currentState().userAccessInfo }
    Card(Modifier.padding(8.dp).fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            Text("User access info")
            // Because info never changes after the first read, each joined string is also computed
            // once and reused.
            val enabled = remember { info.explicitlyEnabledProducts.joinToString(", ") }
            Text("Enabled: $enabled")
            val oneTime = remember { info.onetimePurchases.joinToString(", ") }
            Text("One time: $oneTime")
            val subs = remember { info.subscriptions.joinToString(", ") }
            Text("Subs: $subs")
            Text("Is full access granted: ${info.isFullAccessGranted}")
            Text("Notes: ${info.notes}")
        }
    }
}

/**
 * A null entitlement yields an empty string, so its entry shows only the key and arrow.
 */
private fun entitlementToString(entitlement: EntitlementInfo?): String {
    if (entitlement == null) {
        return ""
    }
    // The leading tabs indent these lines under their key line, and the expiration is shown as raw
    // milliseconds.
    return "\tid: ${entitlement.identifier}\n" +
            "\tisActive: ${entitlement.isActive}\n" +
            "\texpire: ${entitlement.expirationDateMillis}"
}

/**
 * Packages are separated by blank lines; an offering with no available packages shows only its
 * header line.
 */
private fun offeringToString(offering: Offering): String {
    return "id: ${offering.identifier}, available packages:\n" +
            offering.availablePackages.joinToString("\n\n") { packageToString(it) }
}

private fun packageToString(pkg: Package): String {
    // Double tabs indent package details one level deeper than the offering line above them.
    return "\t\tid: ${pkg.identifier}\n" +
            "\t\ttype: ${pkg.packageType}\n" +
            "\t\tstore id: ${pkg.storeProduct.id}\n" +
            "\t\ttitle: ${pkg.storeProduct.title}\n" +
            "\t\tprice: ${pkg.storeProduct.price.formatted}"
}

@Composable
private fun ShowErrorDialog(model: DevModeViewModel) {
    // The dialog exists only while lastError holds text; both dismiss and OK set it to null, which
    // removes the dialog on the next recomposition.
    val text = model.lastError.value
    if (text == null) {
        return
    }
    AlertDialog(
        onDismissRequest = {
            model.lastError.value = null
        },
        confirmButton = {
            Button(onClick = {
                model.lastError.value = null
            }) { errorOkLabel() }
        },
        title = { Text("Error") },
        text = { Text(text) },
    )
}

@Composable
private fun ShowDoneMessage(model: DevModeViewModel) {
    // Shows whatever string the model stored in successfullyUsedFile and hides the dialog by
    // setting it back to null.
    val text = model.successfullyUsedFile.value
    if (text == null) {
        return
    }
    AlertDialog(
        onDismissRequest = {
            model.successfullyUsedFile.value = null
        },
        confirmButton = {
            Button(onClick = {
                model.successfullyUsedFile.value = null
            }) { taskCompletedOkLabel() }
        },
        title = { Text("Done") },
        text = { Text(text) },
    )
}

@Composable
fun ExportSection(model: DevModeViewModel) {
    // A cancelled picker or a file without a path does nothing. Otherwise the chosen directory
    // path goes to export, and any exception it throws is only printed to the stack trace.
    val launcher = rememberDirectoryPickerLauncher { file ->
        file?.path?.let {
            try {
                model.export(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    Button({
        launcher.launch()
    }, modifier = Modifier.padding(8.dp)) { exportLabel() }
}

@Composable
fun ImportSection(model: DevModeViewModel) {
    // The picker offers only files with the json extension. The chosen path goes to importData,
    // and exceptions are printed rather than rethrown.
    val importLauncher = rememberFilePickerLauncher(FileKitType.File(listOf("json"))) { file ->
        file?.path?.let {
            try {
                model.importData(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    Button({
        importLauncher.launch()
    }, modifier = Modifier.padding(8.dp)) { importLabel() }
}

@Composable
private fun AppBar(
    model: DevModeViewModel,
    navigator: IRootNavigator,
) {
    // These flags are plain remembered state local to the app bar, so an open log dialog or fix
    // page is closed again if the app bar leaves composition.
    val showLogs = remember { mutableStateOf(false) }
    val showSessionsFix = remember { mutableStateOf(false) }

    TopAppBar(
        title = { devPageTitle() },
        navigationIcon = {
            IconButton({ navigator.goBack() }) { backIcon() }
        },
        actions = {
            TextButton({ showLogs.value = true }) { logLabel() }
            TextButton({ showSessionsFix.value = true }) { fixLabel() }
        }
    )
    if (showLogs.value) {
        LogDialog({
            showLogs.value = false
        })
    }
    if (showSessionsFix.value) {
        // Closing the fix page resets its flag, which removes it from composition.
        SessionsFixPage(model.data, {
            showSessionsFix.value = false
        })
    }
}
