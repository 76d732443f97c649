package com.solvoro.trainer.ui.media.image

import androidx.compose.ui.unit.IntSize
import com.attafitamim.krop.core.crop.CropResult
import com.attafitamim.krop.core.crop.ImageCropper
import com.attafitamim.krop.core.crop.crop
import com.attafitamim.krop.core.images.ImageBitmapSrc
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.readBytes
import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * Reads and decodes [platformFile], crops it with [imageCropper] and returns the crop result
 * together with the JPEG bytes of a successful crop, or `null` otherwise.
 */
public suspend fun cropPickedFile(
    platformFile: PlatformFile,
    imageCropper: ImageCropper,
    maxResultSize: IntSize,
    quality: Double,
    resizeThresholdBytes: Long
): Pair<CropResult, ByteArray?> {
    // The whole file is read and decoded in the caller's dispatcher before cropping, unlike
    // cropCameraImage, which switches to IO.
    val result = imageCropper.crop(
        ImageBitmapSrc(
            fixImageOrientation(platformFile.readBytes()).decodeToImageBitmap()
        ),
        maxResultSize
    )
    // Cancelled or failed crops give null bytes; the result is returned so callers can tell those
    // cases apart.
    val byteArray = (result as? CropResult.Success)?.let {
        it.bitmap.toJpegByteArray(quality, resizeThresholdBytes)
    }
    return result to byteArray
}
