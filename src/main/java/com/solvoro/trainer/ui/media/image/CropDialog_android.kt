/*
 * Converts a Compose ImageBitmap to JPEG bytes by way of its Android bitmap.
 */
package com.solvoro.trainer.ui.media.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import java.io.ByteArrayOutputStream

fun ImageBitmap.toJpegByteArray(quality: Double): ByteArray {
    val bitmap = this.asAndroidBitmap()
    val compressed = bitmap
    // quality is a 0..1 fraction: 0.85 becomes 85, and values outside the range are clamped, so
    // 1.5 gives 100.
    val compressionQuality = (quality * 100).toInt().coerceIn(0, 100)

    return ByteArrayOutputStream().use { stream ->
        compressed.compress(Bitmap.CompressFormat.JPEG, compressionQuality, stream)
        stream.toByteArray()
    }
}
