/*
 * Asks whether local data should be migrated when the user changes, driven by the model's
 * userToSwitch state. When a user is pending, it checks UserService for local data on the IO
 * dispatcher. With no local data it calls stopDataMigration without showing anything; otherwise it
 * shows a dialog whose buttons call migrateLocalUserData or stopDataMigration. A stateless private
 * overload draws the dialog and is shared with the preview.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.dal.UserService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.user_data_impersonate_add
import telmeto.shared.generated.resources.user_data_impersonate_ask
import telmeto.shared.generated.resources.user_data_impersonate_title

@Composable
fun DataMigrateDialog(model: UserViewModel) {
    // The user to be created/switched
    val user by model.userToSwitch.collectAsStateWithLifecycle()
    // If no user to be created/switch, no need to display this dialog
    if (user == null) return

    // Check whether there are local data
    var hasLocalData by remember { mutableStateOf(false) }
    // Keyed on user, so the local-data check runs again whenever the pending user changes.
    LaunchedEffect(user) {
        // Runs hasLocalData on the IO dispatcher rather than the main thread.
        withContext(Dispatchers.IO) {
            hasLocalData = UserService.hasLocalData()
            if (!hasLocalData) {
                // With nothing to migrate, the model ends the migration without asking the user.
                model.stopDataMigration()
            }
        }
    }
    // If no local data, no need to display this dialog
    if (!hasLocalData) return

    // Show the dialog
    DataMigrateDialog(onDismiss = { model.stopDataMigration() }, onMigrate = {
        model.migrateLocalUserData()
    })
}

@Preview
@Composable
private fun DataMigrateDialogPreview() {
    DataMigrateDialog(onDismiss = {}, onMigrate = {})
}

/**
 * Takes only callbacks, so it can render without a model.
 */
@Composable
private fun DataMigrateDialog(onDismiss: () -> Unit, onMigrate: () -> Unit) {
    // onDismissRequest does nothing, so tapping outside or pressing back leaves the dialog open
    // and only the two buttons close it.
    AlertDialog(onDismissRequest = {}, confirmButton = {
        Button(onClick = onMigrate) {
            Text(stringResource(Res.string.user_data_impersonate_add))
        }
    }, dismissButton = {
        TextButton(onClick = onDismiss) {
            Text(stringResource(Res.string.cancel))
        }
    }, title = {
        Text(stringResource(Res.string.user_data_impersonate_title))
    }, text = {
        Text(stringResource(Res.string.user_data_impersonate_ask))
    })
}
