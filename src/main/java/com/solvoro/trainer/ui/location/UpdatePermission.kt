/*
 * Reads a location permission's state into Compose state, then either raises the app-settings flag
 * or requests the permission.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.ui.core.requestPermission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.location.LocationPermission

suspend fun updatePermission(
    controller: PermissionsController,
    requiredPermission: LocationPermission,
    onPermissionChanged: (PermissionState) -> Unit,
    permissionState: MutableState<PermissionState>,
    showAppSettings: MutableState<Boolean>
) {
    permissionState.value = controller.getPermissionState(requiredPermission)
    // When the state is already DeniedAlways, no request is made and only the settings flag is
    // raised.
    if (permissionState.value == PermissionState.DeniedAlways) {
        showAppSettings.value = true
    } else {
        // A plain denial only reports the new state, while a permanent denial also raises the
        // settings flag.
        requestPermission(
            requiredPermission,
            controller,
            onPermissionChanged,
            /*onDenied*/{ it, _ -> onPermissionChanged(it)},
            /*onDeniedAlways*/ { it, _ -> onPermissionChanged(it); showAppSettings.value = true }
        )
    }
}
