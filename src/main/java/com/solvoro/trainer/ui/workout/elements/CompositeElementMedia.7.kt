package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

// Only the element whose index matches the play token plays
@Composable
private fun BoxScope.ElementMedia5(
    info1: ElementInfo,
    info2: ElementInfo,
    info3: ElementInfo,
    info4: ElementInfo,
    info5: ElementInfo,
    quality: MediaQuality,
    play: Boolean,
    modifier: Modifier,
    size: DpSize
) {
    // The token is read as 0 to 4, one value per element in the order info1 to info5; both layouts
    // must keep that mapping.
    val play1Token = rememberPlayToken(5,3000)
    if (quality == MediaQuality.low) {
        // Four elements in the corners, the fifth centred on top of them
        val mainSize = size / 2
        // For a 200dp square this gives 100dp corner cells and a 90dp centre cell.
        val smallSize = size * 9 / 20
        // The size comes before the caller's modifier, so it takes precedence over any size set
        // there.
        val mainModifier = Modifier.size(mainSize).then(modifier)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both rows are weighted equally, splitting the height; the weighted spacer pushes the
            // second element to the right edge.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info1, quality, mainModifier, play = play && play1Token.value == 0)
                Spacer(Modifier.weight(1f))
                ElementMedia(info2, quality, mainModifier, play = play && play1Token.value == 1)
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                ElementMedia(info3, quality, mainModifier, play = play && play1Token.value == 2)
                Spacer(Modifier.weight(1f))
                ElementMedia(info4, quality, mainModifier, play = play && play1Token.value == 3)
            }
        }
        // Drawn after the Column so it sits over the corners; align comes from the BoxScope
        // receiver.
        ElementMedia(info5, quality, Modifier.size(smallSize).then(modifier).align(Alignment.Center).clip(
            RoundedCornerShape(4.dp)) , play = play && play1Token.value == 4)
    } else {
        // Three cells per row, e.g. 300dp gives 100dp cells; the wider first row sets the Column
        // width, so the two-cell second row is centred.
        val innerSize = size / 3
        val mainModifier = Modifier.size(innerSize).then(modifier)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info1, quality, mainModifier, play = play && play1Token.value == 0)
                ElementMedia(info2, quality, mainModifier, play = play && play1Token.value == 1)
                ElementMedia(info3, quality, mainModifier, play = play && play1Token.value == 2)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info4, quality, mainModifier, play = play && play1Token.value == 3)
                ElementMedia(info5, quality, mainModifier, play = play && play1Token.value == 4)
            }
        }
    }
}
