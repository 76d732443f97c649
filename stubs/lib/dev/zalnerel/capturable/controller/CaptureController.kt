// Stand-in for Capturable's controller (dev.shreyaspatil:capturable, here under the package the code uses;
// not served), own code: captures the last drawing of a capturable composable as a bitmap.
package dev.zalnerel.capturable.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CaptureController internal constructor(
    internal val graphicsLayer: GraphicsLayer,
    private val scope: CoroutineScope,
) {
    /**
     * The bitmap of what the capturable composable drew last, drawn on the main thread as the layer's owner draws.
     */
    fun captureAsync(): Deferred<ImageBitmap> = scope.async(Dispatchers.Main) { graphicsLayer.toImageBitmap() }
}

@Composable
fun rememberCaptureController(): CaptureController {
    val layer = rememberGraphicsLayer()
    val scope = rememberCoroutineScope()
    return remember(layer, scope) { CaptureController(layer, scope) }
}
