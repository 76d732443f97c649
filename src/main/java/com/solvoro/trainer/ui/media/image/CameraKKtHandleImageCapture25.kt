package com.solvoro.trainer.ui.media.image

import com.kashif.cameraK.result.ImageCaptureResult

@Suppress("NAME_SHADOWING")
internal fun reportUnreadableCaptureFile(onError: Function1<Exception, Unit>, result: ImageCaptureResult): Unit {
    // The message includes the file path; the cast throws unless result is SuccessWithFile.
    onError.invoke(Exception(("Failed to read captured image from " + (result as ImageCaptureResult.SuccessWithFile).filePath)));
    return Unit;
}
