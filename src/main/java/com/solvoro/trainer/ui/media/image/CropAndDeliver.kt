/*
 * Crops a picked file off the calling thread through cropPickedFile, then hands the outcome to one
 * of three callbacks by the type of the crop result.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.unit.IntSize
import com.attafitamim.krop.core.crop.CropError
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.ImageCropper
import io.github.vinceglb.filekit.PlatformFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cropAndDeliver(
    platformFile: PlatformFile,
    imageCropper: ImageCropper,
    maxResultSize: IntSize,
    quality: Double,
    resizeThresholdBytes: Long,
    onCancelled: () -> Unit,
    onSuccess: (ByteArray?) -> Unit,
    onError: (CropError) -> Unit
) {
    // withContext resumes on the caller's dispatcher afterwards, so the callbacks below run there
    // rather than on the IO pool.
    val (cropResult, resizedImage) = withContext(Dispatchers.IO) {
        cropPickedFile(
            platformFile = platformFile,
            imageCropper = imageCropper,
            maxResultSize = maxResultSize,
            quality = quality,
            resizeThresholdBytes = resizeThresholdBytes,
        )
    }

    // Only the success branch uses resizedImage, which may be null; cancellation and errors
    // discard it.
    when (cropResult) {
        is CropResult.Cancelled -> onCancelled()

        is CropError -> onError(cropResult)

        is CropResult.Success -> onSuccess(resizedImage)
    }
}
