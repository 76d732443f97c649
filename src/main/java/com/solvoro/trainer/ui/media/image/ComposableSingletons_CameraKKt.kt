package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composable singletons for the camera capture UI.
 */
object ComposableSingletons_CameraKKt {
    /**
     * White-tinted back arrow. Its content description lets screen readers announce the close
     * action.
     */
    @JvmField
    val lambda_1739554527: @Composable () -> Unit = {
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
    val lambda_987180517: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Camera,
            contentDescription = "Capture",
            tint = Color.White,
            modifier = Modifier.size(32.dp)
        )
    }
}
