package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.graphics.ImageBitmap
import com.kashif.cameraK.state.CameraKState

/**
 * Typed to the Ready state so its controller can be handed to handleImageCapture.
 */
@Suppress("NAME_SHADOWING")
internal suspend fun captureFromReadyCamera(cameraState: CameraKState.Ready, onCapture: Function1<ImageBitmap, Unit>, onError: Function1<Exception, Unit>) {
    handleImageCapture(cameraState.controller, onCapture, onError);
}
