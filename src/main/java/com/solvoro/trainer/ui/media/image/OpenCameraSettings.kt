package com.solvoro.trainer.ui.media.image

import dev.icerock.moko.permissions.PermissionsController

/**
 * Opens the OS app settings for this app.
 */
public fun openCameraSettings(
    controller: PermissionsController
) {
    // This opens the app-wide settings, despite the camera-specific function name.
    controller.openAppSettings()
}
