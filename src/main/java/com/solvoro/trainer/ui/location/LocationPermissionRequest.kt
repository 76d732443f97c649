/*
 * Asks for a location permission through the shared requestPermission helper. Whatever the result,
 * the state it reports is handed to updatePermissionState with the same permissionState holder.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.ui.core.requestPermission
import dev.icerock.moko.permissions.DeniedAlwaysException
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.location.LocationPermission

// Every outcome stores the permission state reported by the request.
internal suspend fun requestLocationPermission(
    permission: LocationPermission,
    controller: PermissionsController,
    permissionState: MutableState<PermissionState>,
) {
    // The denial exceptions are ignored, so denied and denied-always differ here only in the state
    // value passed on.
    requestPermission(
        permission,
        controller,
        onGranted = { state -> updatePermissionState(permissionState, state) },
        onDenied = { state, _: DeniedException ->
            updatePermissionState(permissionState, state)
        },
        onDeniedAlways = { state, _: DeniedAlwaysException ->
            updatePermissionState(permissionState, state)
        },
    )
}
