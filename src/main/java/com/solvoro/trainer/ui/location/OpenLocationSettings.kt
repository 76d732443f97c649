/*
 * Opens the app's system settings screen through the permissions controller.
 */
package com.solvoro.trainer.ui.location

import dev.icerock.moko.permissions.PermissionsController

internal fun openLocationSettings(controller: PermissionsController) {
    controller.openAppSettings()
}
