/*
 * Wraps a scope, an action and a permissions controller as a no-argument function object that
 * passes all three to webImageLambda16 when invoked.
 */
package com.solvoro.trainer.ui.media.image

import dev.icerock.moko.permissions.PermissionsController
import kotlinx.coroutines.CoroutineScope

internal class WebImageLambda16(
    private val scope: CoroutineScope,
    private val action: () -> Unit,
    private val controller: PermissionsController
) : Function0<Unit> {
    override fun invoke() {
        webImageLambda16(scope, action, controller)
    }
}
