package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality

// Two composables that place a pair of element media views, either overlaid
// in a box or side by side in a row.
@Composable
private fun ElementMedia2(
    scope: BoxScope,
    e1: ElementInfo,
    e2: ElementInfo,
    quality: MediaQuality,
    implicitPlay: Boolean,
    modifier: Modifier,
    size: DpSize,
) {
    // Alternates which of the two views plays its video.
    val playOrdinal by rememberPlayToken(2, 3000)
    // Low quality selects the overlay layout; any other quality puts the two views in a row.
    CompositeMediaView2(
        scope,
        { m -> ElementMedia(e1, quality, m, implicitPlay && playOrdinal == 0) },
        { m -> ElementMedia(e2, quality, m, implicitPlay && playOrdinal == 1) },
        quality == MediaQuality.low,
        modifier,
        size,
    )
}

@Composable
private fun CompositeMediaView2(
    scope: BoxScope,
    content1: @Composable (Modifier) -> Unit,
    content2: @Composable (Modifier) -> Unit,
    portrait: Boolean,
    modifier: Modifier,
    size: DpSize,
) {
    // Halves each dimension: 160x90 dp gives 80x45 dp.
    val ns = size / 2
    if (portrait) {
        // align is a BoxScope extension, so it needs the caller's scope.
        Box(with(scope) { Modifier.align(Alignment.TopStart) }.size(size)) {
            content1(Modifier.size(size).then(modifier))
        }
        // The second view covers the first's bottom-end corner at half size, so only its top-start
        // corner faces into the first view and gets rounded.
        Box(with(scope) { Modifier.align(Alignment.BottomEnd) }.size(ns)) {
            content2(
                Modifier.size(ns)
                    .clip(RoundedCornerShape(topStart = 4.dp))
                    .then(modifier)
            )
        }
    } else {
        // Two half-width items make the row as wide as size but half as tall.
        val itemModifier = Modifier.size(ns).then(modifier)
        Row {
            content1(itemModifier)
            content2(itemModifier)
        }
    }
}
