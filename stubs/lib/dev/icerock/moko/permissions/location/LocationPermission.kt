// Stand-in for moko-permissions' location part (dev.icerock.moko:permissions-location, whose Android variant is
// not served here), own code: the location permission as Android's fine and coarse location permissions.
package dev.icerock.moko.permissions.location

import android.Manifest
import android.content.Context
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionDelegate
import dev.icerock.moko.permissions.PermissionState

object LocationPermission : Permission {
    override val delegate: PermissionDelegate = object : PermissionDelegate {
        override fun getPlatformPermission(): List<String> =
            listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        // No special case: the state comes from the platform permissions.
        override fun getPermissionStateOverride(applicationContext: Context): PermissionState? = null
    }
}

val Permission.Companion.LOCATION: LocationPermission get() = LocationPermission
