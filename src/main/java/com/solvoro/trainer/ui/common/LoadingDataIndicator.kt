/*
 * Shows a loading placeholder: a full-width column holds a padded box with ProgressIndicator,
 * which draws the default image at a square size in dp, wrapped in Pulsating.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.common.effects.Pulsating
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.default_image

@Composable
fun LoadingDataIndicator() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column's horizontalAlignment is Start, so this box's own CenterHorizontally
        // alignment is what centers the indicator.
        Box(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ProgressIndicator()
        }
    }
}

@Composable
fun ProgressIndicator(size:Int = 50, duration:Int = 800, pulseFraction:Float = 0.5f) {
    // With the defaults, the image is 50 by 50 dp, and 0.5f and 800 are passed in that order to
    // Pulsating.
    Pulsating(pulseFraction, duration) {
        Image(
            painter = painterResource(Res.drawable.default_image),
            contentDescription = "data loading",
            modifier = Modifier.size(size.dp)
        )
    }
}
