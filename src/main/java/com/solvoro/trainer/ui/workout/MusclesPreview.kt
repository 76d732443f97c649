package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.widgets.muscles.MusclesSide
import androidx.compose.foundation.Image

internal val musclePreviewWithSide: @Composable ((Muscles, MusclesSide) -> Unit) = { muscle, side ->
    MuscleView(muscle, side)
}

/**
 * This painterResource is the androidx.compose.ui.res one, which takes an Android drawable id.
 * RunPreview uses the compose resources version instead.
 */
internal val emptyBodyFrontPreview: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(emptyBody(MusclesSide.Front)),
        contentDescription = "empty",
        modifier = Modifier.fillMaxWidth()
    )
}

internal val musclePreviewSecond: @Composable ((Muscles, MusclesSide) -> Unit) = { muscle, side ->
    MuscleView(muscle, side)
}

/**
 * Without fillMaxWidth the image keeps its intrinsic size. The side comes from the caller rather
 * than being fixed to Front.
 */
internal val emptyBodySidePreview: @Composable ((MusclesSide) -> Unit) = {
    Image(
        painter = painterResource(emptyBody(it)),
        contentDescription = "empty"
    )
}
