package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality

// Lays out six element media, either as two stacked boxes of three (low quality) or as two rows of three.
// Only one element plays its video at a time, chosen by the rotating play token.
@Composable
private fun BoxScope.ElementMedia6(
    element1: ElementInfo,
    element2: ElementInfo,
    element3: ElementInfo,
    element4: ElementInfo,
    element5: ElementInfo,
    element6: ElementInfo,
    mediaQuality: MediaQuality,
    playVideo: Boolean,
    itemModifier: Modifier,
    size: DpSize,
) {
    val playToken = rememberPlayToken(6, 3000)

    // Each element matches a distinct token from 0 to 5, so at most one plays at once, and a token
    // outside that range plays none.
    if (mediaQuality == MediaQuality.low) {
        // Each tile is two fifths of the area, so 300x500 dp gives 120x200 dp tiles; the size is
        // set before itemModifier is chained on.
        val elementSize = Modifier.size(size * 2 / 5).then(itemModifier)
        Column {
            // Each half takes an equal share of the column's height because both boxes have weight
            // 1f.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                ElementMedia(
                    elementInfo = element1,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopStart),
                    playVideo = playVideo && playToken.value == 0,
                )
                ElementMedia(
                    elementInfo = element3,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopEnd),
                    playVideo = playVideo && playToken.value == 2,
                )

                // Declared after the two top tiles, so it is drawn above them where they overlap.
                // Its token is 1, so play moves top-left, bottom-centre, then top-right.
                ElementMedia(
                    elementInfo = element2,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.BottomCenter),
                    playVideo = playVideo && playToken.value == 1,
                )
            }

            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                ElementMedia(
                    elementInfo = element4,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopStart),
                    playVideo = playVideo && playToken.value == 3,
                )
                ElementMedia(
                    elementInfo = element6,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopEnd),
                    playVideo = playVideo && playToken.value == 5,
                )
                ElementMedia(
                    elementInfo = element5,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.BottomCenter),
                    playVideo = playVideo && playToken.value == 4,
                )
            }
        }
    } else {
        // A third of the area per tile, so 300x450 dp gives 100x150 dp and three tiles span the
        // full width.
        val elementSize = Modifier.size(size / 3).then(itemModifier)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // -- First row of elements --
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                ElementMedia(
                    elementInfo = element1,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 0,
                )

                ElementMedia(
                    elementInfo = element2,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 1,
                )

                ElementMedia(
                    elementInfo = element3,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 2,
                )
            }

            // -- Second row of elements --
            Row(verticalAlignment = Alignment.Top) {
                ElementMedia(
                    elementInfo = element4,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 3,
                )

                ElementMedia(
                    elementInfo = element5,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 4,
                )

                ElementMedia(
                    elementInfo = element6,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 5,
                )
            }
        }
    }
}
