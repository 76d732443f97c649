/*
 * Asks for a runtime permission through moko-permissions and supplies two Compose dialogs for the
 * denial cases. The suspend helper requestPermission must run in a coroutine. It asks the
 * controller for the permission and reports the outcome through exactly one of three callbacks.
 * The dialogs hold no state of their own: the caller decides when to show them and what their
 * buttons do, typically one after a plain denial and the other after a permanent one.
 */
package com.solvoro.trainer.ui.core

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import dev.icerock.moko.permissions.DeniedAlwaysException
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController

/**
 * Tapping outside the dialog and pressing Deny both call onDismiss, so the caller cannot tell the
 * two apart.
 */
@Composable
fun PermissionRequiredDialog(
    onRequestPermission: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onRequestPermission,
            ) {
                Text("Give permission")
            }
        },
        dismissButton = {
            TextButton(
                onClick = onDismiss,
            ) {
                Text("Deny")
            }
        },
        title = {
            Text("Permission Required")
        },
        text = {
            Text("Permission required to store trainings in your device's memory")
        },
    )
}

/**
 * The confirm button only invokes onRequestPermission; opening the system settings is left to the
 * caller.
 */
@Composable
fun PermissionRequiredThroughSettingsDialog(
    onRequestPermission: () -> Unit,
    onDismiss: () -> Unit,
) {
    AlertDialog(onDismissRequest = onDismiss, confirmButton = {
        Button(
            onClick = onRequestPermission
        ) {
            Text("Go to Settings")
        }
    }, dismissButton = {
        TextButton(
            onClick = onDismiss
        ) {
            Text("Cancel")
        }
    },
        title = {
            Text("You denied this permission twice. Please go to the Settings and enable permission manually")
        }, text = {
            Text(
                "We need to get this permission to enable you to store trainings on your Android device"
            )
        })
}

suspend fun requestPermission(
    permission: Permission,
    permissionsController: PermissionsController,
    onSuccess: (permissionState: PermissionState) -> Unit,
    onDenied: (permissionState: PermissionState, e: DeniedException) -> Unit,
    onDeniedAlways: (permissionState: PermissionState, e: DeniedAlwaysException) -> Unit,
) {
    // providePermission suspends until the user answers and signals a refusal by throwing, so
    // onSuccess is reached only when no exception was thrown.
    try {
        permissionsController.getPermissionState(
            permission = permission
        )
        permissionsController.providePermission(permission = permission)
        // The state is read again after the grant so that onSuccess receives the controller's
        // current value.
        val permissionState = permissionsController.getPermissionState(
            permission = permission
        )
        onSuccess(permissionState)
    } catch (e: DeniedAlwaysException) {
        // Both denial callbacks receive a fixed PermissionState constant instead of a value
        // queried from the controller.
        onDeniedAlways(
            PermissionState.DeniedAlways, e
        )
    } catch (e: DeniedException) {
        onDenied(
            PermissionState.Denied, e
        )
    }
}
