/*
 * Checks and requests the runtime notification permission for an activity. On Android 13
 * (TIRAMISU) and later, requestNotifications returns true only when POST_NOTIFICATIONS is already
 * granted. Otherwise it either shows a rationale dialog or starts the system request at once, and
 * returns false. The user's answer comes later through the activity's permission-result callback
 * under the class's fixed request code, not through the return value. The companion checks need
 * only a Context, so code without an activity can ask whether notifications may be posted.
 */
package com.solvoro.trainer.ui.core

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.permission_required
import telmeto.shared.generated.resources.permission_required_message

class PermissionsManager(
    val activity: Activity
) {
    /**
     * Below Android 13 notifications need no runtime grant, so true comes back without any prompt.
     */
    fun requestNotifications(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissionIfNeeded(Manifest.permission.POST_NOTIFICATIONS)
        } else true
    }

    private fun requestPermissionIfNeeded(permission: String): Boolean {
        if (permissionEnabled(permission)) {
            return true
        }
        // True after an earlier denial. The dialog explains the need, and only its OK button
        // starts the system prompt; Cancel leaves the permission denied and the method has already
        // returned false.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            val dialog = AlertDialog.Builder(activity)
                .setTitle(runBlocking(Dispatchers.IO) { getString(Res.string.permission_required) })
                .setMessage(runBlocking(Dispatchers.IO) {
                    getString(Res.string.permission_required_message)
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    requestPermission(permission)
                }
                .create()
            dialog.show()
            return false
        }
        // This covers a first request, or a user who chose not to be asked again; the system
        // decides whether a prompt appears, and false means only "not granted yet".
        requestPermission(permission)
        return false
    }

    private fun requestPermission(permission: String) {
        ActivityCompat.requestPermissions(activity, arrayOf(permission), PermissionsRequestCode)
    }

    private fun requestPermissions(permissions: Array<String>) {
        ActivityCompat.requestPermissions(activity, permissions, PermissionsRequestCode)
    }

    private fun filterNotEnabledPermissions(permissions: Array<String>): Array<String> {
        return permissions.filter {
            !permissionEnabled(it)
        }.toTypedArray()
    }

    private fun permissionEnabled(permission: String): Boolean {
        return permissionEnabled(activity, permission)
    }

    companion object {
        private const val PermissionsRequestCode = 666

        fun notificationsEnabled(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionEnabled(context, Manifest.permission.POST_NOTIFICATIONS)
            } else true
        }

        /**
         * Used by the instance check and by callers that have only a Context; any result other
         * than PERMISSION_GRANTED counts as not enabled.
         */
        fun permissionEnabled(context: Context, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
