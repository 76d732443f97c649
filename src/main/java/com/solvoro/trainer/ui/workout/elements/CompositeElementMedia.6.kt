package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality

/**
 * Shows four elements in a 2x2 grid, with at most one of them playing video at a time.
 */
@Composable
private fun ElementMedia4(
    element1: ElementInfo,
    element2: ElementInfo,
    element3: ElementInfo,
    element4: ElementInfo,
    mediaQuality: MediaQuality,
    playVideo: Boolean,
    itemModifier: Modifier,
    size: DpSize,
) {
    // Each cell gets half the width and half the height, so a 200x200 dp area gives 100x100 dp
    // cells.
    val mediaModifier = Modifier.size(size / 2).then(itemModifier)

    // Only the element whose index matches the play token plays its video.
    val currentPlaying =
        rememberPlayToken(4, 3000)

    Column {
        Row(modifier = Modifier.weight(1f)) {
            // Token values 0 to 3 follow reading order. When playVideo is false, all four stay
            // still whatever the token holds.
            ElementMedia(
                element = element1,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 0,
            )

            ElementMedia(
                element = element2,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 1,
            )
        }

        Row(modifier = Modifier.weight(1f)) {
            ElementMedia(
                element = element3,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 2,
            )

            ElementMedia(
                element = element4,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 3,
            )
        }
    }
}
