package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import com.solvoro.trainer.fs.fileSystem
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
                content = ComposableSingletons_CameraKKt.captureIcon,
            )
            is CameraKState.Error -> LaunchedEffect(cameraState) { onError(cameraState.exception) }
            CameraKState.Initializing -> CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        IconButton(
            onClick = onDismiss,
            modifier = Modifier.align(Alignment.TopStart).padding(16.dp),
            content = ComposableSingletons_CameraKKt.closeCameraIcon,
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

/**
 * Typed to the Ready state so its controller can be handed to handleImageCapture.
 */
@Suppress("NAME_SHADOWING")
internal suspend fun captureFromReadyCamera(cameraState: CameraKState.Ready, onCapture: Function1<ImageBitmap, Unit>, onError: Function1<Exception, Unit>) {
    handleImageCapture(cameraState.controller, onCapture, onError);
}

@Suppress("NAME_SHADOWING")
internal fun deliverCapturedBitmap(onImageCaptured: Function1<ImageBitmap, Unit>, bitmap: ImageBitmap): Unit {
    // The bitmap parameter is non-null, so onImageCaptured never receives null here.
    onImageCaptured.invoke(bitmap);
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal fun reportEmptyCapture(onError: Function1<Exception, Unit>): Unit {
    // Reports an empty capture through onError with a fixed message.
    onError.invoke(Exception("Captured byte array is empty"));
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal fun reportCaptureError(onError: Function1<Exception, Unit>, result: ImageCaptureResult): Unit {
    // The cast throws unless result is ImageCaptureResult.Error, so call only for that case.
    onError.invoke((result as ImageCaptureResult.Error).exception);
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal fun deliverCapturedFileBitmap(onImageCaptured: Function1<ImageBitmap, Unit>, bitmap: ImageBitmap): Unit {
    // Mirrors deliverCapturedBitmap; the non-null parameter means onImageCaptured never gets null.
    onImageCaptured.invoke(bitmap);
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal fun reportUnreadableCaptureFile(onError: Function1<Exception, Unit>, result: ImageCaptureResult): Unit {
    // The message includes the file path; the cast throws unless result is SuccessWithFile.
    onError.invoke(Exception(("Failed to read captured image from " + (result as ImageCaptureResult.SuccessWithFile).filePath)));
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal fun reportCaptureException(onError: Function1<Exception, Unit>, e: Exception): Unit {
    // Passes the caught exception on unchanged instead of wrapping it.
    onError.invoke(e);
    return Unit;
}

@Suppress("NAME_SHADOWING")
internal suspend fun readCapturedFileBytes(result: ImageCaptureResult): ByteArray {
    // The cast fails unless result is SuccessWithFile; the whole file is returned as one array.
    return fileSystem.readFile((result as ImageCaptureResult.SuccessWithFile).filePath);
}

/**
 * Composable singletons for the camera capture UI.
 */
object ComposableSingletons_CameraKKt {
    /**
     * White-tinted back arrow. Its content description lets screen readers announce the close
     * action.
     */
    @JvmField
    val closeCameraIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Close camera",
            tint = Color.White
        )
    }

    /**
     * RowScope receiver, so this is content for a row such as a capture button. The icon has a
     * fixed 32dp size.
     */
    @JvmField
    val captureIcon: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Camera,
            contentDescription = "Capture",
            tint = Color.White,
            modifier = Modifier.size(32.dp)
        )
    }
}
