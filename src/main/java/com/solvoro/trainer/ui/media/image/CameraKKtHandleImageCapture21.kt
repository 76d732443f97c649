package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.graphics.ImageBitmap

@Suppress("NAME_SHADOWING")
internal fun deliverCapturedBitmap(onImageCaptured: Function1<ImageBitmap, Unit>, bitmap: ImageBitmap): Unit {
    // The bitmap parameter is non-null, so onImageCaptured never receives null here.
    onImageCaptured.invoke(bitmap);
    return Unit;
}
