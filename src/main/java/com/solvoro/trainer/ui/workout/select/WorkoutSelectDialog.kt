/*
 * Shows a full-screen sheet where the user picks a workout from tabbed lists, with optional
 * floating buttons to create or generate a new one. WorkoutSelectDialog passes the data holder's
 * workouts and plans into WorkoutTabs and reports the picked workout through onWorkoutSelected.
 * When onAddListener is null, neither add button is drawn. Otherwise, new or generated workouts,
 * owned by the current user, go to that callback. Generation depends on the user mode: Free users
 * are shown a Pro offer instead.
 */
package com.solvoro.trainer.ui.workout.select

import com.solvoro.trainer.ui.data.ElementsHolder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.AppState
import com.solvoro.trainer.R
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.FullScreenSheet
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.data.AllWorkouts
import com.solvoro.trainer.ui.data.PlansHolder
import com.solvoro.trainer.ui.main.content.WorkoutsView
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.utils.PreviewHelper
import com.solvoro.trainer.ui.workout.elements.ElementOwnershipType
import com.solvoro.trainer.ui.workout.elements.ElementsTabScreen
import com.solvoro.trainer.ui.workout.view.generator.WorkoutGeneratorModel

@Composable
fun WorkoutSelectDialog(
	dataHolder: AllDataHolder,
	onWorkoutSelected: (Workout) -> Unit,
	onDismiss: () -> Unit,
	onAddListener: ((Workout) -> Unit)?,
) {
	FullScreenSheet(
		onDismiss = onDismiss,
		title = {
			Text(
				text = stringResource(id = R.string.workout_title),
				fontSize = 16.sp,
				fontStyle = FontStyle.Normal,
			)
		},
	) {
		Scaffold(
			containerColor = Color.Transparent,
			floatingActionButton = {
				Row(
					verticalAlignment = Alignment.Top,
					horizontalArrangement = Arrangement.Start,
				) {
					// Created on first composition of this row and kept across recompositions, so
					// the generator keeps its state while the sheet is open.
					val generatorModel = remember { WorkoutGeneratorModel(dataHolder) }
					GenerateNewWorkoutButton(generatorModel, onAddListener)
					NewWorkoutButton(onAddListener)
				}
			},
		) {
			WorkoutTabs(
				items = dataHolder.workouts,
				plans = dataHolder.plans,
				onItemClick = onWorkoutSelected,
			)
		}
	}
}

@Composable
private fun NewWorkoutButton(onAddListener: ((Workout) -> Unit)?) {
	// With a null listener the apply block is skipped and no button is emitted.
	onAddListener?.apply {
		// The click lambda is rebuilt only when the listener changes, and each click makes a fresh
		// empty workout for whoever is the current user at click time.
		FloatingActionButton(
			modifier = Modifier.padding(
				start = 8.dp,
				end = 4.dp,
			),
			onClick = remember(onAddListener) { { onAddListener(Workout.emptyWorkout(UserService.currentUser().id)) } },
		) {
			Icon(Icons.Filled.Add, "New")
		}
	}
}

@Composable
private fun GenerateNewWorkoutButton(
	model: WorkoutGeneratorModel,
	onAddListener: ((Workout) -> Unit)?,
) {
	if (onAddListener == null) {
		return
	}
	var showOffer by remember { mutableStateOf(false) }
	val customerState by AppState.customerUpdate.collectAsStateWithLifecycle()
	// Recomputed whenever customerUpdate emits, so a user who upgrades while the sheet is open
	// gets generation instead of the offer without reopening it.
	val mode = remember(customerState) { AppState.userMode() }
	FloatingActionButton(
		modifier = Modifier.padding(
			end = 4.dp,
		),
		onClick = remember(mode, model, onAddListener) {
			{
				// Free users get the Pro offer instead of generation
				if (mode == UserMode.Free) {
					showOffer = true
				} else {
					// The generator hands back the produced elements as it, which are wrapped into
					// a workout owned by the current user before reaching the listener.
					model.prepareAndGenerate {
						onAddListener(
							Workout.workoutFromElements(
								owner = UserService.currentUser().id,
								elements = it,
							)
						)
					}
				}
			}
		},
	) {
		Icon(Icons.Filled.AutoAwesome, "Generate")
	}
	// The offer stays visible until its close callback clears the flag.
	if (showOffer) {
		OfferProFeature(
			currentUserMode = mode,
			feature = ProFeature.TrueAI,
			paywallListener = null,
		) {
			showOffer = false
		}
	}
}

@Composable
fun WorkoutTabs(
	items: AllWorkouts,
	plans: PlansHolder,
	onItemClick: (Workout) -> Unit
) {
	val thirdPartyElements by items.thirdParty.elements.collectAsStateWithLifecycle()
	val user = UserService.currentUser()
	// The third-party tab is shown only for a non-local user with at least one third-party
	// workout, and is re-evaluated when those elements or the user change.
	val showThirdPartyTab = remember(thirdPartyElements, user) {
		UserService.currentUser().isLocal().not() && thirdPartyElements.all.isNotEmpty()
	}
	val personalElementsState by items.personal.elements.collectAsStateWithLifecycle()
	// For example, a user with two personal workouts opens on Personal, while a user with none
	// opens on Predefined.
	val defaultTab = remember(personalElementsState) {
		if (personalElementsState.all.isNotEmpty()) {
			ElementOwnershipType.Personal
		} else {
			ElementOwnershipType.Predefined
		}
	}
	ElementsTabScreen(
		modifier = Modifier,
		type = ElementType.Workout,
		initialPage = defaultTab,
		showThirdParty = showThirdPartyTab,
	) { type ->
		val ownershipType: ElementsHolder<Workout> = when(type) {
			// Each tab page maps its ownership type to the matching holder in AllWorkouts.
			ElementOwnershipType.Personal -> items.personal
			ElementOwnershipType.ThirdParty -> items.thirdParty
			ElementOwnershipType.Predefined -> items.predefined
		}
		WorkoutsView(
			items = ownershipType,
			// plans are only passed for the predefined tab
			plans = plans.takeIf { type == ElementOwnershipType.Predefined },
			onItemClick = onItemClick,
		)
	}
}

@PreviewLightDark
@Composable
private fun WorkoutSelectDialogPreview() {
	// Passes a non-null onAddListener so both floating buttons appear in the preview.
	val dataHolder = PreviewHelper.getDataHolder()
	WorkoutSelectDialog(
		dataHolder = dataHolder,
		onWorkoutSelected = {},
		onDismiss = {},
		onAddListener = {},
	)
}
