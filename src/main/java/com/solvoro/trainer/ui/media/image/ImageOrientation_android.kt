/*
 * Reads a JPEG's EXIF orientation tag and, for the three plain rotations, re-encodes the image
 * with its pixels turned upright. Any other input comes back unchanged.
 */
package com.solvoro.trainer.ui.media.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

private const val ROTATION_90 = 90
private const val ROTATION_180 = 180
private const val ROTATION_270 = 270
private const val JPEG_QUALITY = 95

fun fixImageOrientation(bytes: ByteArray): ByteArray {
    return try {
        val inputStream = ByteArrayInputStream(bytes)
        val exif = ExifInterface(inputStream)

        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_UNDEFINED
        )

        // Flipped, transposed, normal and undefined orientations all map to 0, which leaves the
        // bytes untouched.
        val rotationDegrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> ROTATION_90
            ExifInterface.ORIENTATION_ROTATE_180 -> ROTATION_180
            ExifInterface.ORIENTATION_ROTATE_270 -> ROTATION_270
            else -> 0
        }

        // Returning the same array avoids a decode and a lossy re-encode when nothing needs
        // turning.
        if (rotationDegrees == 0) {
            return bytes
        }

        val original = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: return bytes

        // A positive postRotate turns the image clockwise, matching the EXIF meaning. For example,
        // ROTATE_90 turns a 4000x3000 buffer into a 3000x4000 one.
        val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
        val rotated = Bitmap.createBitmap(
            original,
            0, 0,
            original.width,
            original.height,
            matrix,
            true
        )

        val outputStream = ByteArrayOutputStream()
        rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream)

        // createBitmap can return the source itself when the transform changes nothing, so the
        // original is recycled only if it is a different object. Both bitmaps are freed only after
        // compress has written the output.
        if (rotated !== original) {
            original.recycle()
        }
        rotated.recycle()

        outputStream.toByteArray()
    } catch (_: Exception) {
        // A failure in EXIF reading, decoding or encoding yields the input unchanged.
        bytes
    }
}
