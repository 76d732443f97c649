/*
 * Suspends while the permissions controller opens this app's settings screen.
 */
package com.solvoro.trainer.ui.location

import dev.icerock.moko.permissions.PermissionsController

suspend fun openSettings(controller: PermissionsController) {
  controller.openAppSettings()
}
