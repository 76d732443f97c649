package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality

// Lays out three element media items; the play token decides which of them
// plays its video at a time.
@Composable
private fun ElementMedia3(
    scope: BoxScope,
    firstInfo: ElementInfo,
    secondInfo: ElementInfo,
    thirdInfo: ElementInfo,
    quality: MediaQuality,
    playVideo: Boolean,
    modifier: Modifier,
    size: DpSize
) {
    // Each item plays only while playVideo is true and the token's value equals its index (0, 1,
    // 2), so at most one video plays at a time.
    val playToken = rememberPlayToken(3, 3000)
    if (quality == MediaQuality.low) {
        // align is a BoxScope member, so the caller's scope is needed to pin the whole group to
        // the top start of the enclosing Box.
        val modifier2 = with(scope) {
            Modifier
                .size(size)
                .align(Alignment.TopStart)
        }
        // Low quality overlays two small items on the full-size first one; for 100x100 dp they are
        // 40x40 dp each.
        val smallSize = size * 2 / 5
        val modifier3 = Modifier
            .size(smallSize)
            .then(modifier)
        Box(modifier = modifier2, contentAlignment = Alignment.TopStart) {
            ElementMedia(
                info = firstInfo,
                quality = quality,
                modifier = Modifier
                    .size(size)
                    .then(modifier),
                play = playVideo && playToken.value == 0
            )
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only the corner facing the big item is rounded, bottom start here and top start
                // for the third.
                ElementMedia(
                    modifier = Modifier
                        .then(modifier3)
                        .size(smallSize)
                        .clip(RoundedCornerShape(0.dp, 0.dp, 0.dp, 4.dp)),
                    info = secondInfo,
                    quality = quality,
                    play = playVideo && playToken.value == 1
                )
                // The weighted Spacer takes the height left inside the sized Box, pushing the
                // third item down to the bottom end corner.
                Spacer(modifier = Modifier.weight(1F))
                ElementMedia(
                    modifier = Modifier
                        .then(modifier3)
                        .size(smallSize)
                        .clip(RoundedCornerShape(4.dp, 0.dp, 0.dp, 0.dp)),
                    info = thirdInfo,
                    quality = quality,
                    play = playVideo && playToken.value == 2
                )
            }
        }
    } else {
        // Other qualities tile the items at half size; for 100x100 dp, two 50x50 dp items sit side
        // by side and the third is centred below them.
        val smallSize = size / 2
        val modifier3 = Modifier
            .size(smallSize)
            .then(modifier)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ElementMedia(
                    modifier = modifier3,
                    info = firstInfo,
                    quality = quality,
                    play = playVideo && playToken.value == 0
                )
                ElementMedia(
                    modifier = modifier3,
                    info = secondInfo,
                    quality = quality,
                    play = playVideo && playToken.value == 1
                )
            }
            ElementMedia(
                modifier = modifier3
                    .size(smallSize),
                info = thirdInfo,
                quality = quality,
                play = playVideo && playToken.value == 2
            )
        }
    }
}
