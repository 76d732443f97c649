/*
 * Draws a 40 dp badge for a workout element: a type icon tinted by TrueColors, with an optional
 * progress ring around it and an optional caption under it. typeIcon picks the drawable for each
 * ElementType, and several types share one picture. The composable keeps no state and only reads
 * its arguments, so the caller redraws it with new progress, time or cycles.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_exercise_24
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.ic_superset_24
import telmeto.shared.generated.resources.ic_timer_24
import telmeto.shared.generated.resources.ic_workout_24

/**
 * Icon of an element's type. A running element draws its progress (0..1) as a ring around the icon
 * and, when known, the seconds remaining or the cycles still to go under it.
 */
@Composable
fun ElementIconByType(
    type: ElementType,
    progress: Float,
    remainingTime: Long?,
    cyclesToGo: Int?,
    modifier: Modifier = Modifier,
) {
    // The box centres its children, so the ring, the 24 dp icon and the caption share one centre.
    // The ring uses the box's full 40 dp so that it circles the icon.
    Box(modifier = modifier.padding(4.dp).size(40.dp), contentAlignment = Alignment.Center) {
        // The ring shows only for progress above zero, so an element not yet started (progress 0)
        // draws no ring. Values above 1 are handed to the indicator as they are.
        if (progress > 0f) {
            CircularProgressIndicator(progress = { progress }, modifier = Modifier.size(40.dp))
        }
        Icon(
            vectorResource(typeIcon(type)),
            contentDescription = type.name,
            tint = TrueColors.colorOnElement(type),
            modifier = Modifier.size(24.dp),
        )
        // Remaining time wins over cycles. With remainingTime 75 and cyclesToGo 3, only the time
        // string shows. Cycles show as "x3" only when remainingTime is null, and with both null
        // there is no caption at all.
        val caption = when {
            remainingTime != null -> DateTimeUtils.getMinutesAndSecondsString(remainingTime)
            cyclesToGo != null -> "x$cyclesToGo"
            else -> null
        }
        if (caption != null) {
            Text(caption, modifier = Modifier.align(Alignment.BottomCenter), style = MaterialTheme.typography.labelSmall)
        }
    }
}

/**
 * An exhaustive when over ElementType, so a new type must be given an icon here. Group and
 * Superset share the superset icon, and Unknown falls back to the exercise icon.
 */
private fun typeIcon(type: ElementType): DrawableResource = when (type) {
    ElementType.Rest -> Res.drawable.ic_timer_24
    ElementType.Routine -> Res.drawable.ic_routine_24
    ElementType.Group, ElementType.Superset -> Res.drawable.ic_superset_24
    ElementType.Workout -> Res.drawable.ic_workout_24
    ElementType.Plan -> Res.drawable.ic_plan_24
    ElementType.Unknown, ElementType.Exercise -> Res.drawable.ic_exercise_24
}
