/*
 * A function object that forwards its captured result callback to webImageLambda6.
 */
package com.solvoro.trainer.ui.media.image

internal class WebImageLambda6(private val onResult: (RemoteResult?) -> Unit) : Function0<Unit> {
    override fun invoke() {
        webImageLambda6(onResult)
    }
}
