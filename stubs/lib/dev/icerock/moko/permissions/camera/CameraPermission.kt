// Stand-in for moko-permissions' camera part (dev.icerock.moko:permissions-camera, not served here), own
// code: the camera permission as Android's CAMERA permission.
package dev.icerock.moko.permissions.camera

import android.Manifest
import android.content.Context
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionDelegate
import dev.icerock.moko.permissions.PermissionState

object CameraPermission : Permission {
    override val delegate: PermissionDelegate = object : PermissionDelegate {
        override fun getPlatformPermission(): List<String> = listOf(Manifest.permission.CAMERA)

        override fun getPermissionStateOverride(applicationContext: Context): PermissionState? = null
    }
}

val Permission.Companion.CAMERA: Permission get() = CameraPermission
