package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.workout.WorkoutState

// Header row of the running workout screen: a drag handle over a row
// holding the main tab, the task tab and the side button slot.
@Composable
fun ContentHeaderRow(
	showMainPart: Boolean,
	state: WorkoutState,
	sideButtonsSpace: Float,
	currentTaskIndex: Int,
	onMainPartChange: (Boolean) -> Unit,
	sideButton: @Composable BoxScope.() -> Unit,
) {
	// Recomputed only when state changes, not on every recomposition.
	val showeableExercises = remember(state) { state.topLevel.isExercisesSet() }

	Box(
		modifier = Modifier
			.padding(top = 2.dp),
		contentAlignment = Alignment.TopStart
	) {
		DragHandle(Modifier.align(Alignment.TopCenter).padding(top = 2.dp), height = 3.dp)
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			if (showeableExercises) {
				MainTab(
					tab = currentTaskIndex,
					showable = showeableExercises,
					text = state.stage,
					selected = showMainPart,
					modifier = Modifier.weight(sideButtonsSpace),
					onClick = { onMainPartChange(true) })
				// Each row's weights add up to 1. With the side button the task tab gets 1 - 2s;
				// without it, it takes the button's share too. For s = 0.2: 0.2, 0.6, 0.2 or 0.2,
				// 0.8. Compose rejects weights of zero or less, so sideButtonsSpace must stay
				// below 0.5.
				val w = if (!showMainPart) (1f - 2 * sideButtonsSpace) else (1f - sideButtonsSpace)
				TaskTab(
					task = state.topLevel,
					selected = !showMainPart,
					modifier = Modifier
						.weight(w)
						.padding(horizontal = 2.dp),
					onClick = { onMainPartChange(false) })
				if (!showMainPart) {
					Box(
						modifier = Modifier.weight(sideButtonsSpace),
						contentAlignment = Alignment.Center,
					) {
						sideButton()
					}
				}
			} else {
				// Equal spacers on both sides keep the lone main tab centred.
				Spacer(Modifier.weight(sideButtonsSpace))
				MainTab(
					tab = currentTaskIndex,
					showable = showeableExercises,
					text = state.stage,
					selected = showMainPart,
					modifier = Modifier
						.weight(1f - 2 * sideButtonsSpace)
						.padding(horizontal = 2.dp),
					onClick = { onMainPartChange(true) })
				Spacer(Modifier.weight(sideButtonsSpace))
			}
		}
	}


}
