// Stand-in for Capturable (dev.shreyaspatil:capturable, here under the package the code uses; not served),
// own code: records what a composable draws into a graphics layer and turns it into a bitmap on request.
package dev.zalnerel.capturable

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.layer.drawLayer
import dev.zalnerel.capturable.controller.CaptureController

/**
 * Draws the content as before, and through [controller]'s layer, so the controller can capture it.
 */
fun Modifier.capturable(controller: CaptureController): Modifier = drawWithContent {
    controller.graphicsLayer.record { this@drawWithContent.drawContent() }
    drawLayer(controller.graphicsLayer)
}
