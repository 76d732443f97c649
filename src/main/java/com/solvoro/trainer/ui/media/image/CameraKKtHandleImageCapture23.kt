package com.solvoro.trainer.ui.media.image

import com.kashif.cameraK.result.ImageCaptureResult

@Suppress("NAME_SHADOWING")
internal fun reportCaptureError(onError: Function1<Exception, Unit>, result: ImageCaptureResult): Unit {
    // The cast throws unless result is ImageCaptureResult.Error, so call only for that case.
    onError.invoke((result as ImageCaptureResult.Error).exception);
    return Unit;
}
