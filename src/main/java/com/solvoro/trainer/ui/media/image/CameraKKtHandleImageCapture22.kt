package com.solvoro.trainer.ui.media.image

@Suppress("NAME_SHADOWING")
internal fun reportEmptyCapture(onError: Function1<Exception, Unit>): Unit {
    // Reports an empty capture through onError with a fixed message.
    onError.invoke(Exception("Captured byte array is empty"));
    return Unit;
}
