package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import com.kashif.cameraK.compose.rememberCameraKState
import com.kashif.cameraK.controller.CameraController
import com.kashif.cameraK.result.ImageCaptureResult
import com.kashif.cameraK.state.CameraKState
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * Full-screen camera with a close button and a capture button. A captured picture goes to
 * [onImageCaptured]; a camera or capture failure goes to [onError].
 */
@Composable
fun CameraContent(
    onImageCaptured: (ImageBitmap) -> Unit,
    onError: (Exception) -> Unit,
    onDismiss: () -> Unit,
) {
    val cameraState by rememberCameraKState()
    EnhancedCameraScreen(cameraState, onImageCaptured, onError, onDismiss)
}

@Composable
private fun EnhancedCameraScreen(
    cameraState: CameraKState,
    onImageCaptured: (ImageBitmap) -> Unit,
    onError: (Exception) -> Unit,
    onDismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        when (cameraState) {
            is CameraKState.Ready -> Button(
                onClick = { scope.launch { captureFromReadyCamera(cameraState, onImageCaptured, onError) } },
                modifier = Modifier.align(Alignment.BottomCenter).padding(32.dp),
                content = ComposableSingletons_CameraKKt.lambda_987180517,
            )
            is CameraKState.Error -> LaunchedEffect(cameraState) { onError(cameraState.exception) }
            CameraKState.Initializing -> CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = ComposableSingletons_CameraKKt.lambda_1739554527,
        )
    }
}

/**
 * Takes a picture with [controller] and hands it on as a bitmap. An empty or unreadable picture,
 * a failed capture and any exception go to [onError] instead.
 */
internal suspend fun handleImageCapture(
    controller: CameraController,
    onImageCaptured: (ImageBitmap) -> Unit,
    onError: (Exception) -> Unit,
) {
    try {
        when (val result = controller.takePictureToFile()) {
            is ImageCaptureResult.Success -> {
                if (result.byteArray.isEmpty()) reportEmptyCapture(onError)
                else deliverCapturedBitmap(onImageCaptured, result.byteArray.decodeToImageBitmap())
            }
            is ImageCaptureResult.SuccessWithFile -> {
                val bytes = readCapturedFileBytes(result)
                if (bytes.isEmpty()) reportUnreadableCaptureFile(onError, result)
                else deliverCapturedFileBitmap(onImageCaptured, bytes.decodeToImageBitmap())
            }
            is ImageCaptureResult.Error -> reportCaptureError(onError, result)
        }
    } catch (e: Exception) {
        reportCaptureException(onError, e)
    }
}
