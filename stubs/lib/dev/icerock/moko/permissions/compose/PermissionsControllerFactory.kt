// Stand-in for moko-permissions' Compose part (dev.icerock.moko:permissions-compose, whose Android variant is
// not served here), own code over the served permissions-android: makes controllers for the app context and
// binds them to the hosting activity.
package dev.icerock.moko.permissions.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import dev.icerock.moko.permissions.PermissionsController

fun interface PermissionsControllerFactory {
    fun createPermissionsController(): PermissionsController
}

@Composable
fun rememberPermissionsControllerFactory(): PermissionsControllerFactory {
    val context = LocalContext.current.applicationContext
    return remember(context) { PermissionsControllerFactory { PermissionsController(context) } }
}

/**
 * Binds [permissionsController] to the activity of the composition, which it needs to ask for
 * permissions. Outside an activity nothing is bound, and requests wait for one.
 */
@Composable
fun BindEffect(permissionsController: PermissionsController) {
    val context = LocalContext.current
    LaunchedEffect(permissionsController, context) {
        (context as? ComponentActivity)?.let { permissionsController.bind(it) }
    }
}
