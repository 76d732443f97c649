// Stand-in for CameraK (io.github.kashif-mehmood-km:camerak): a camera is a device and is not rebuilt.
// Taking a picture writes a placeholder picture (a plain grey JPEG) to the app's cache folder.
package com.kashif.cameraK.controller

import android.content.Context
import android.graphics.Bitmap
import com.kashif.cameraK.result.ImageCaptureResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class CameraController(private val context: Context) {
    suspend fun takePictureToFile(): ImageCaptureResult = withContext(Dispatchers.IO) {
        try {
            val file = File(context.cacheDir, "camerak_${System.currentTimeMillis()}.jpg")
            val picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
            picture.eraseColor(android.graphics.Color.GRAY)
            file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            ImageCaptureResult.SuccessWithFile(file.absolutePath)
        } catch (e: Exception) {
            ImageCaptureResult.Error(e)
        }
    }
}
