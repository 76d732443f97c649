/*
 * Shows remote or locally replaced images with a placeholder fallback and a tap-to-enlarge dialog,
 * and produces cropped, size-limited image bytes from either the file picker or the camera.
 * WebImage is the base loader, WebImageWithDialog adds a full-width preview, and
 * ModifiableWebImage switches to freshly chosen bytes when they exist. The picker launcher and
 * CameraWithCrop share one path: get an image, suspend in the cropper's crop call while its
 * CropperDialog is composed through cropState, then run resizeImageIfNecessary and report through
 * the success, error or cancel callbacks. CameraWithCrop first settles the camera permission state
 * and composes the camera only after none of the denial branches applies.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BrokenImage
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.attafitamim.krop.core.crop.CropError
import com.attafitamim.krop.core.crop.CropperStyle
import com.attafitamim.krop.core.crop.rememberImageCropper
import com.solvoro.trainer.ui.common.NoPaddingAlertDialog
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.core.PermissionRequiredDialog
import com.solvoro.trainer.ui.core.PermissionRequiredThroughSettingsDialog
import com.solvoro.trainer.ui.core.requestPermission
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.camera.CAMERA
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.compose.rememberFilePickerLauncher
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.decodeToImageBitmap

/**
 * Loads url with Coil. When the url is null or loading fails, it lays out the placeholder in a Box
 * that takes the same modifier, so the slot keeps its size in both cases.
 */
@Composable
fun WebImage(
    url: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: @Composable BoxScope.() -> Unit,
) {
    // Keyed on url, so a new url resets the flag and loading is retried even after an earlier url
    // failed. A null url starts false and goes straight to the placeholder.
    var showImage by remember(url) { mutableStateOf(url != null) }

    if (showImage) {
        if (url != null) {
            // A load error flips showImage, which recomposes into the placeholder branch. The url
            // string doubles as the content description.
            AsyncImage(
                model = ImageRequest
                    .Builder(LocalContext.current)
                    .data(url)
                    .crossfade(true)
                    .build(),
                contentDescription = url,
                modifier = modifier,
                onError = { showImage = false },
                contentScale = contentScale,
            )
        }
    } else {
        // Top-start alignment puts a placeholder that is smaller than the box in its upper-left
        // corner.
        Box(
            modifier,
            contentAlignment = Alignment.TopStart
        ) {
            placeholder()
        }
    }
}

/**
 * Wraps WebImage with an enlarge dialog that loads the same url again through its own painter and
 * draws according to that painter's current state.
 */
@Composable
fun WebImageWithDialog(
    url: String?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: @Composable BoxScope.() -> Unit,
) {
    var showDialog by remember { mutableStateOf(false) }
    // Separate from WebImage's flag of the same name: this one is derived only from whether url is
    // non-null, and it is recomputed on each url change.
    var showImage by remember(url) { mutableStateOf(url != null) }

    WebImage(
        url = url,
        modifier = modifier.clickable {
            showDialog = true
        },
        contentScale = contentScale,
        placeholder = placeholder,
    )
    // With a null url, a tap still sets showDialog, but no dialog is composed.
    if (showDialog && showImage) {
        if (url != null) {
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(url).crossfade(true).build()
            // The painter is remembered for this request, and its state is collected as Compose
            // state. The dialog therefore recomposes as the load moves from Loading to Success or
            // Error.
            val painter = rememberAsyncImagePainter(model = imageRequest)

            val state by painter.state.collectAsState()
            // Turning off the platform default width lets the dialog span the window minus the
            // 32dp padding. The clickable lets a tap anywhere on the dialog close it.
            NoPaddingAlertDialog(
                onDismissRequest = { showDialog = false },
                modifier = Modifier
                    .padding(32.dp)
                    .clickable { showDialog = false },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                ),
                content = {
                    when (state) {
                        is AsyncImagePainter.State.Loading -> {
                            CircularProgressIndicator()
                        }

                        is AsyncImagePainter.State.Error -> {
                            // Error and Empty both show the same broken-image icon, so a missing
                            // image and a failed load look alike.
                            Icon(
                                imageVector = Icons.Default.BrokenImage, contentDescription = "Not found"
                            )
                        }

                        is AsyncImagePainter.State.Empty -> {
                            Icon(
                                imageVector = Icons.Default.BrokenImage, contentDescription = "Not found"
                            )
                        }

                        is AsyncImagePainter.State.Success -> {
                            // The rounded corners are clipped on the image itself. FillWidth
                            // scales the image to the dialog width while keeping its aspect ratio.
                            val modifierForImage = Modifier
                                .clip(shape = RoundedCornerShape(8.dp))
                                .fillMaxWidth()

                            Image(
                                modifier = modifierForImage,
                                contentScale = ContentScale.FillWidth,
                                painter = painter,
                                contentDescription = url
                            )
                        }
                    }
                },
            )
        }
    }
}

/**
 * A non-null updatedImage takes precedence over imageUrl. The locally chosen bytes are shown in
 * place of the remote image, with their own enlarge dialog.
 */
@Composable
fun ModifiableWebImage(
    imageUrl: String?,
    updatedImage: ByteArray?,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: @Composable BoxScope.() -> Unit,
) {
    if (updatedImage == null) {
        WebImageWithDialog(
            url = imageUrl,
            modifier = modifier,
            contentScale = contentScale,
            placeholder = placeholder,
        )
    } else {
        var showDialog by remember { mutableStateOf(false) }

        // The remember key compares arrays by reference, so decoding reruns only when a different
        // array instance is passed, not when the same array's contents change.
        val selectedImageBitmap = remember(updatedImage) { updatedImage.decodeToImageBitmap() }
        Image(
            bitmap = selectedImageBitmap,
            contentDescription = "Updated image",
            modifier = modifier
                .clickable {
                    showDialog = true
                },
            contentScale = contentScale
        )
        if (showDialog) {
                // The dialog content is its own composition, so the bitmap is decoded and
                // remembered again there instead of reusing the outer one. Tapping either the
                // dialog or the image dismisses it.
                NoPaddingAlertDialog(
                    onDismissRequest = { showDialog = false },
                    modifier = Modifier
                        .padding(32.dp)
                        .clickable { showDialog = false },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = false
                    ),
                    content = {
                        val selectedImageBitmap =
                            remember(updatedImage) { updatedImage.decodeToImageBitmap() }
                        Image(
                            bitmap = selectedImageBitmap,
                            contentDescription = "Updated image",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    showDialog = false
                                },
                            contentScale = ContentScale.FillWidth
                        )
                    },
                )
        }
    }
}

/**
 * Returns a launcher whose launch opens the image file picker. A picked file goes through the
 * cropper and resizing before onSuccess, while no file or an abandoned crop calls onCancelled.
 */
@Composable
fun rememberSingleImagePickerLauncher(
    resizeOptions: ResizeOptions,
    cropperStyle: CropperStyle,
    maxResultSize: IntSize,
    quality: Double,
    resizeThresholdBytes: Long,
    onError: (CropError) -> Unit,
    onSuccess: (ByteArray) -> Unit,
    onCancelled: () -> Unit,
): ImagePickerLauncher {

    val scope = rememberCoroutineScope()
    val cropper = rememberImageCropper()
    // Reruns whenever the cropper exposes a new crop state, so aspect lock is switched on for each
    // crop session.
    LaunchedEffect(cropper.cropState) {
        cropper.cropState?.aspectLock = true
    }
    val launcher = rememberFilePickerLauncher(
        type = FileKitType.Image,
    ) { file ->
        if (file != null) {

            scope.launch {
                // crop suspends until the user finishes or leaves the CropperDialog composed
                // below. A null result is treated as cancellation.
                val bytes: ImageResult? = cropper.crop(file)

                when (bytes) {
                    is ImageResult.Error -> {
                        onError(bytes.error)
                    }

                    is ImageResult.Success -> {
                        // quality is truncated to Int, so 85.9 becomes 85. resizeThresholdBytes is
                        // passed as the size threshold that decides whether resizing applies.
                        val resizedImage = resizeImageIfNecessary(
                            originalBytes = bytes.bytes,
                            maxWidth = maxResultSize.width,
                            maxHeight = maxResultSize.height,
                            quality = quality.toInt(),
                            sizeThreshold = resizeThresholdBytes
                        )

                        onSuccess(resizedImage)
                    }

                    null -> {
                        onCancelled()
                    }
                }

            }
        } else {
            onCancelled()
        }
    }
    // The cropper dialog exists only while a crop session does. aspectLock is also set here during
    // composition, ahead of the LaunchedEffect above, so the lock holds from the dialog's first
    // frame.
    cropper.cropState?.let { state ->
        state.aspectLock = true
        CropperDialog(
            state = state,
            style = cropperStyle
        )
    }
    // Keyed on the file picker launcher, so callers get the same ImagePickerLauncher object across
    // recompositions.
    return remember(launcher) {
        ImagePickerLauncher {
            launcher.launch()
        }
    }
}

/**
 * Offers gallery and camera as sources. No confirm or dismiss buttons are rendered, so leaving
 * without a choice goes through onDismissRequest, and picking a source does not call onDismiss by
 * itself.
 */
@Composable
fun PickerSourceDialog(
    onDismiss: () -> Unit,
    onSourceSelected: (ImageSource) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {},
        text = {
            Column(horizontalAlignment = Alignment.End) {
                TextButton(onClick = { onSourceSelected(ImageSource.Gallery) }) {
                    Text("Select from gallery")
                }
                TextButton(onClick = { onSourceSelected(ImageSource.Camera) }) {
                    Text("Take photo")
                }
            }
        }
    )
}

/**
 * Runs the camera capture flow: settle the camera permission, show the camera, crop the captured
 * bitmap, resize it and report the result.
 */
@Composable
fun CameraWithCrop(
    cropperStyle: CropperStyle,
    maxResultSize: IntSize,
    quality: Double,
    resizeThresholdBytes: Long,
    onError: (CropError) -> Unit,
    onSuccess: (ByteArray) -> Unit,
    onDismiss: () -> Unit,
) {
    val permissionsControllerFactory = rememberPermissionsControllerFactory()
    val permissionsController = remember(permissionsControllerFactory) {
        permissionsControllerFactory.createPermissionsController()
    }

    BindEffect(permissionsController)

    val coroutineScope = rememberCoroutineScope()
    // Starts as NotDetermined each time this enters composition. The branches below route each
    // state to a request, a dialog or the camera.
    var permissionState by remember { mutableStateOf(PermissionState.NotDetermined) }

    if (permissionState == PermissionState.NotDetermined) {
        // The query and request run in the remembered scope rather than the effect's own scope.
        // They are therefore not cancelled when the state change recomposes this branch away.
        LaunchedEffect(Unit) {
            coroutineScope.launch {
                permissionState = permissionsController.getPermissionState(Permission.CAMERA)
                // NotGranted is requested as well as NotDetermined. Each of the three callbacks
                // writes the reported state back, which recomposes into the matching branch.
                if (permissionState == PermissionState.NotDetermined || permissionState == PermissionState.NotGranted) {
                    requestPermission(
                        Permission.CAMERA, permissionsController,
                        { newState -> permissionState = newState },
                        { newState, _ -> permissionState = newState },
                        { newState, _ -> permissionState = newState }
                    )
                }
            }
        }

        // Nothing else composes while the state is undetermined, so the cropper and camera below
        // are not created before permission is settled.
        return
    }

    // Denied offers another request. Dismissing resets the state to NotDetermined, so the
    // permission is queried again if the caller keeps this composable on screen.
    if (permissionState == PermissionState.Denied) {
        PermissionRequiredDialog(
            onRequestPermission = {
                coroutineScope.launch {
                    requestPermission(
                        Permission.CAMERA, permissionsController,
                        { newState -> permissionState = newState },
                        { newState, _ -> permissionState = newState },
                        { newState, _ -> permissionState = newState }
                    )
                }
            },
            onDismiss = {
                permissionState = PermissionState.NotDetermined
                onDismiss()
            }
        )

        return
    }

    // DeniedAlways can only be changed in system settings. The button opens the app settings and
    // dismisses right away, without waiting for the user to come back.
    if (permissionState == PermissionState.DeniedAlways) {
        PermissionRequiredThroughSettingsDialog(
            onRequestPermission = {
                coroutineScope.launch {
                    permissionsController.openAppSettings()
                }
                onDismiss()
            },
            onDismiss = {
                permissionState = PermissionState.NotDetermined
                onDismiss()
            }
        )

        return
    }

    // Reached for Granted and for any other state not handled above.
    val cropper = rememberImageCropper()
    LaunchedEffect(cropper.cropState) {
        cropper.cropState?.aspectLock = true
    }

    // CameraContent is composed only while this flag is false. A capture sets it true so the
    // camera leaves the screen while the cropper dialog shows, and a camera error sets it back to
    // false, which keeps the camera up.
    var showCameraContent by remember { mutableStateOf(false) }
    if (!showCameraContent) {
        CameraContent(
            onImageCaptured = { bitmap: ImageBitmap ->
                coroutineScope.launch {
                    // Here a null crop result ends the whole flow through onDismiss. In the picker
                    // path, the same case calls onCancelled.
                    val image: ImageResult? = cropper.crop(bmp = bitmap)
                    when (image) {
                        is ImageResult.Error -> {
                            onError(image.error)
                        }

                        is ImageResult.Success -> {
                            // Follows the same resize rules as the picker path, including
                            // truncating quality to an integer.
                            val resizedBytes = resizeImageIfNecessary(
                                originalBytes = image.bytes,
                                maxWidth = maxResultSize.width,
                                maxHeight = maxResultSize.height,
                                quality = quality.toInt(),
                                sizeThreshold = resizeThresholdBytes
                            )
                            onSuccess(resizedBytes)
                        }

                        null -> {
                            onDismiss()
                        }
                    }
                }
                showCameraContent = true
            },
            onError = {
                // Handle errors from camera capture
                showCameraContent = false
            },
            onDismiss = {
                showCameraContent = false
                onDismiss()
            }
        )
    }
    // Composed independently of showCameraContent, so the crop dialog can appear after the camera
    // has left the screen.
    cropper.cropState?.let { state ->
        state.aspectLock = true
        CropperDialog(
            state = state,
            style = cropperStyle
        )
    }

}
