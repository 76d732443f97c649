package com.solvoro.trainer.ui.media.image

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.ui.core.requestPermission
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.camera.CAMERA

/**
 * Requests the **Camera** permission and stores the resulting state in [permissionState],
 * whether it was granted, denied or denied always.
 */
public suspend fun requestCameraPermission(
    controller: PermissionsController,
    permissionState: MutableState<PermissionState>
) {
    // All three callbacks write the state they receive, so permissionState changes on every
    // outcome; the exception passed to the error callbacks is not used.
    requestPermission(
        Permission.CAMERA,
        controller,
        { permissionState.value = it },
        { permission, e -> permissionState.value = permission },
        { permission, e -> permissionState.value = permission }
    )
}
