package com.solvoro.trainer.ui.media.image

@Suppress("NAME_SHADOWING")
internal fun reportCaptureException(onError: Function1<Exception, Unit>, e: Exception): Unit {
    // Passes the caught exception on unchanged instead of wrapping it.
    onError.invoke(e);
    return Unit;
}
