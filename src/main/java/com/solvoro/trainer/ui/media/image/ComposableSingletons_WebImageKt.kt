/*
 * Holds four composable lambdas as fields of one object, so every reader gets the same instances.
 * Two draw nothing. The other two are RowScope contents for a device-gallery option and a
 * take-photo option, each showing a 60 dp icon beside a large-title label.
 */
package com.solvoro.trainer.ui.media.image

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Portrait
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.device_gallery
import telmeto.shared.generated.resources.take_photo

object ComposableSingletons_WebImageKt {
    @JvmField
    val lambda_2909198: @Composable () -> Unit = {}

    @JvmField
    val lambda_2047499700: @Composable () -> Unit = {}

    /**
     * Gallery option. Size is applied before padding, so the icon takes 60 dp in all and draws in
     * 52 dp. weight(1f) lets the label fill the row width the icon leaves. The RowScope receiver
     * is what makes align and weight available here.
     */
    @JvmField
    val lambda_1718003690: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Portrait,
            contentDescription = "gallery",
            modifier = Modifier
                .size(60.dp)
                .padding(4.dp),
        )

        Text(
            text = stringResource(Res.string.device_gallery),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = MaterialTheme.typography.titleLarge,
        )
    }

    /**
     * Camera option, laid out exactly like the gallery row but with a camera icon and the
     * take-photo label.
     */
    @JvmField
    val lambda_1393711551: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Camera,
            contentDescription = "camera",
            modifier = Modifier
                .size(60.dp)
                .padding(4.dp),
        )

        Text(
            text = stringResource(Res.string.take_photo),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f),
            style = MaterialTheme.typography.titleLarge,
        )
    }
}
