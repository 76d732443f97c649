/*
 * Holds a permissions controller, a permission-change callback and a Boolean state, and on invoke
 * passes them, along with the animated-visibility scope, composer and flags, to
 * LocationNotEnabledWarning$lambda$3.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController

class LocationViewLambda4(
  val controller: PermissionsController,
  val onPermissionChanged: (PermissionState) -> Unit,
  val state: MutableState<Boolean>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
  override operator fun invoke(
    scope: AnimatedVisibilityScope,
    composer: Composer,
    flags: Int
  ) {
    `LocationNotEnabledWarning$lambda$3`(controller, onPermissionChanged, state, scope, composer, flags)
  }
}
