/*
 * Crops an in-memory camera bitmap off the main thread and turns the crop outcome into exactly one
 * of three callbacks, so callers supply only the cropper, size limits and handlers.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize
import com.attafitamim.krop.core.crop.CropError
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.ImageCropper
import com.attafitamim.krop.core.crop.crop
import com.attafitamim.krop.core.images.ImageBitmapSrc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Crops [cameraImage] with [imageCropper] on the IO dispatcher and reports the outcome to
 * [onDismiss], [onError] or [onSuccess] with the JPEG bytes of the cropped image.
 */
public suspend fun cropCameraImage(
    cameraImage: ImageBitmap,
    imageCropper: ImageCropper,
    maxResultSize: IntSize,
    quality: Double,
    resizeThresholdBytes: Long,
    onDismiss: () -> Unit,
    onError: (CropError) -> Unit,
    onSuccess: (ByteArray?) -> Unit
) {
    // Cropping and JPEG encoding both run on the IO dispatcher, and the pair carries the result
    // and bytes back so the callbacks below run in the caller's coroutine context.
    val (result, byteArray) = withContext(Dispatchers.IO) {
        val result = imageCropper.crop(
            ImageBitmapSrc(cameraImage),
            maxResultSize
        )
        // Bytes are produced only for a successful crop; a cancelled or failed crop leaves this
        // null.
        val byteArray = (result as? CropResult.Success)?.let {
            it.bitmap.toJpegByteArray(quality, resizeThresholdBytes)
        }
        result to byteArray
    }

    when (result) {
        CropResult.Cancelled -> onDismiss()
        is CropError -> onError(result)
        is CropResult.Success -> onSuccess(byteArray)
    }
}
