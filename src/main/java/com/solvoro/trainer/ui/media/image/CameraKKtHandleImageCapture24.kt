package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.graphics.ImageBitmap

@Suppress("NAME_SHADOWING")
internal fun deliverCapturedFileBitmap(onImageCaptured: Function1<ImageBitmap, Unit>, bitmap: ImageBitmap): Unit {
    // Mirrors deliverCapturedBitmap; the non-null parameter means onImageCaptured never gets null.
    onImageCaptured.invoke(bitmap);
    return Unit;
}
