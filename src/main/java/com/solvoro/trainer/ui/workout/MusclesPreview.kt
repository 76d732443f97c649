/*
 * Maps muscles and body sides to Android drawable ids and previews the interactive muscle map that
 * uses them. getMuscleImage picks the front or back table for a side, and any muscle missing from
 * that table falls back to the empty outline of the same side. FrontView and MusclesView receive
 * one image per muscle as muscleContent and the outline as bodyContent. Each preview keeps the
 * pressed muscles in a remembered set that every press toggles.
 */
package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.widgets.muscles.MusclesSide
import androidx.compose.foundation.Image
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.ui.R
import com.solvoro.trainer.ui.widgets.muscles.FrontView
import com.solvoro.trainer.ui.widgets.muscles.MusclesView

/**
 * Slot in the muscleContent shape: draws the image for one muscle on the given side.
 */
internal val musclePreviewWithSide: @Composable ((Muscles, MusclesSide) -> Unit) = { muscle, side ->
    MuscleView(muscle, side)
}

/**
 * Front outline stretched to full width, with the fixed description empty.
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
 * Outline for whichever side is passed in, drawn at its natural size since no width modifier is
 * applied.
 */
internal val emptyBodySidePreview: @Composable ((MusclesSide) -> Unit) = {
    Image(
        painter = painterResource(emptyBody(it)),
        contentDescription = "empty"
    )
}

@Preview
@Composable
fun FrontPreview() {
    val pressedMuscles = remember { mutableStateOf(setOf(Muscles.Biceps)) }
    // onPressed toggles membership by building a new set. Starting from {Biceps}, pressing Biceps
    // gives an empty set and pressing Abs gives {Biceps, Abs}. Assigning the new set to the state
    // triggers recomposition.
    FrontView(modifier = Modifier.fillMaxWidth(),
        pressedMuscles = pressedMuscles.value,
        muscleContent = { muscle, side -> MuscleView(muscle, side) },
        bodyContent = {
            Image(
                painter = painterResource(emptyBody(MusclesSide.Front)),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        },
        onPressed = { muscle -> pressedMuscles.value = if (pressedMuscles.value.contains(muscle)) pressedMuscles.value.minus(muscle) else pressedMuscles.value.plus(muscle) })
}

@Preview
@Composable
fun MusclesPreview() {
    val pressedMuscles = remember { mutableStateOf(setOf(Muscles.Biceps)) }
    // Uses the same toggle, but bodyContent receives the side, so MusclesView can ask for either
    // outline; isLeftHanded is fixed to true here.
    MusclesView(
        pressedMuscles = pressedMuscles.value,
        isLeftHanded = true,
        muscleContent = { muscle, side -> MuscleView(muscle, side) },
        bodyContent = { side ->
            Image(
                painter = painterResource(emptyBody(side)),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
        },
        onPressed = { muscle -> pressedMuscles.value = if (pressedMuscles.value.contains(muscle)) pressedMuscles.value.minus(muscle) else pressedMuscles.value.plus(muscle) }
    )
}

/**
 * Draws one muscle image at full width and uses the enum constant's name as its content
 * description, for example Biceps for Muscles.Biceps.
 */
@Suppress("SameParameterValue")
@Composable
private fun MuscleView(muscles: Muscles, side: MusclesSide) {

    Image(
        painter = painterResource(getMuscleImage(muscles, side)),
        contentDescription = muscles.name,
        modifier = Modifier.fillMaxWidth()
    )
}

/**
 * Returns a drawable id. (Biceps, Front) goes to getFrontMuscleImage and yields biceps_frontsvg,
 * while (Biceps, Back) falls to the else branch of getBackMuscleImage and yields empty_back.
 */
fun getMuscleImage(muscle: Muscles, side: MusclesSide): Int {
    return when (side) {
        MusclesSide.Front -> getFrontMuscleImage(muscle)
        MusclesSide.Back -> getBackMuscleImage(muscle)
    }
}

/**
 * These are the same ids that the two per-side tables return as their fallback.
 */
fun emptyBody(side: MusclesSide): Int {
    return when (side) {
        MusclesSide.Front -> R.drawable.empty_front
        MusclesSide.Back -> R.drawable.empty_back
    }
}

/**
 * Back table. Muscles without an entry here, such as Biceps or Abs, map to the empty back outline.
 */
fun getBackMuscleImage(muscle: Muscles): Int {
    return when (muscle) {
        Muscles.Calves -> R.drawable.calves_back
        Muscles.Forearms -> R.drawable.forearms_back

        Muscles.Lats -> R.drawable.lats_back
        Muscles.LowerTrapezius -> R.drawable.lower_trapezius_back
        Muscles.UpperTrapezius -> R.drawable.upper_trapezius_back
        Muscles.RearDeltoids -> R.drawable.rear_deltoid_back
        Muscles.LateralDeltoids -> R.drawable.side_deltoid_back

        Muscles.Obliques -> R.drawable.obliques_back
        Muscles.Lumbar -> R.drawable.lumbar_back

        Muscles.Hamstrings -> R.drawable.hamstrings_back
        Muscles.Glutes -> R.drawable.glutes_back
        Muscles.ExternalRotators -> R.drawable.external_rotators_back
        Muscles.Triceps -> R.drawable.triceps_back
        Muscles.FullBody -> R.drawable.full_body_back
        else -> R.drawable.empty_back
    }
}

/**
 * Front table. Muscles listed only for the back, such as Lats or Glutes, fall back to the empty
 * front outline. Calves, Forearms, UpperTrapezius, LateralDeltoids, Obliques, Triceps and FullBody
 * appear in both tables.
 */
fun getFrontMuscleImage(muscle: Muscles): Int {
    return when (muscle) {
        Muscles.Calves -> R.drawable.calves_front
        Muscles.Forearms -> R.drawable.forearms_front
        Muscles.Biceps -> R.drawable.biceps_frontsvg
        Muscles.AnteriorDeltoids -> R.drawable.anterior_deltoid_front
        Muscles.HipFlexors -> R.drawable.hip_flexors_front

        Muscles.UpperChest -> R.drawable.upper_chest_front
        Muscles.LowerChest -> R.drawable.lower_chest_front
        Muscles.UpperTrapezius -> R.drawable.upper_trapezius_front
        Muscles.LateralDeltoids -> R.drawable.side_deltoid_front
        Muscles.Serratus -> R.drawable.serratus_front

        Muscles.Abs -> R.drawable.abs_front
        Muscles.Obliques -> R.drawable.obliques_front

        Muscles.Tibialis -> R.drawable.tibialis_front
        Muscles.Quadriceps -> R.drawable.quadriceps_front

        Muscles.Triceps -> R.drawable.triceps_front
        Muscles.FullBody -> R.drawable.full_body_front
        else -> R.drawable.empty_front
    }
}
