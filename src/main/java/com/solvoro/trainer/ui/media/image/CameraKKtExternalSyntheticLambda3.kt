/*
 * Keeps the capture, close and error callbacks with the changed bitmask, then forwards them
 * unchanged, along with the composer and int it receives, to `CameraContent$lambda$5`.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.ImageBitmap

// Recomposition restart block for CameraContent.
@Suppress("NAME_SHADOWING")
class CameraContentRestartLambda(private val onCapture: Function1<ImageBitmap?, Unit>, private val onClose: Function0<Unit>, private val onError: Function1<Exception, Unit>, private val changed: Int) : Function2<androidx.compose.runtime.Composer?, Int, Unit> {
    /**
     * Both arguments are passed through as-is; no state here changes between calls.
     */
    override fun invoke(p1: androidx.compose.runtime.Composer?, p2: Int) {
        `CameraContent$lambda$5`(this.onCapture, this.onClose, this.onError, this.changed, p1, p2);
    }
}
