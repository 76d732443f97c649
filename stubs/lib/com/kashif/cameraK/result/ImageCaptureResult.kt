// Stand-in for CameraK (io.github.kashif-mehmood-km:camerak): the outcome of taking a picture.
package com.kashif.cameraK.result

sealed class ImageCaptureResult {
    class Success(val byteArray: ByteArray) : ImageCaptureResult()

    class SuccessWithFile(val filePath: String) : ImageCaptureResult()

    class Error(val exception: Exception) : ImageCaptureResult()
}
