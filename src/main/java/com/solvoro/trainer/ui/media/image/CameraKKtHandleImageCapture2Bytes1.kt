package com.solvoro.trainer.ui.media.image

import com.kashif.cameraK.result.ImageCaptureResult
import com.solvoro.trainer.fs.fileSystem

@Suppress("NAME_SHADOWING")
internal suspend fun readCapturedFileBytes(result: ImageCaptureResult): ByteArray {
    val fd = fileSystem
    // The cast fails unless result is SuccessWithFile; the whole file is returned as one array.
    return fd.readFile((result as ImageCaptureResult.SuccessWithFile).filePath);
}
