package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.ui.common.FavoriteIcon
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.settings.WorkoutSettingsChangedListener
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.history.ElementHistoryDialog
import com.solvoro.trainer.ui.workout.run.WorkoutSettingsDialog

val IconsSize = 50.dp

@Composable
fun ElementInfoDialog(
	element: ElementInfo,
	requirements: Requirements? = null,
	comment: MultiLangString? = null,
	onDismiss: (() -> Unit),
	navigator: IWorkoutNavigator? = null
) {
	// Keyed only on the element id, so new requirements or comment for the same element keep the
	// first TaskInfo.
	val current = remember(element.id) {
		TaskInfo(
			element = element,
			requirements = requirements,
			comment = comment
		)
	}

	ElementInfoDialog(
		info = current,
		onDismiss = onDismiss,
		navigator = navigator
	)
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ElementInfoDialog(
	info: TaskInfo,
	onDismiss: (() -> Unit),
	navigator: IWorkoutNavigator?
) {
	val showHistory = remember { mutableStateOf(false) }
	val showSettings = remember { mutableStateOf(false) }

	// Navigation stack seeded with the given info and reset whenever the element's local id
	// changes. The last entry is the one displayed.
	val list = remember(info.element.id.local) {
		mutableStateListOf(info)
	}
	
	// Get the current info from the stack (top of stack)
	val currentInfo = list.lastOrNull()
	
	// If no info available, dismiss the dialog
	if (currentInfo == null) {
		// Popping the root entry with the back button empties the stack, and the next composition
		// ends the dialog here.
		onDismiss()
		return
	}
	val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
	// A dismiss request closes the whole sheet whatever the stack depth.
	ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
		Scaffold(
			modifier = Modifier.fillMaxWidth(),
			topBar = {
				TopAppBar(
					title = {
						val noParents = currentInfo.element.breadcrumbs.isEmpty() || currentInfo.element.breadcrumbs[0].id.global == currentInfo.element.id.global
						if (!noParents) {
							Text(text = currentInfo.element.breadcrumbs[0].title)
						}
					},
					navigationIcon = {
						IconButton(
							onClick = remember(list, onDismiss) {
								{
									if (list.isEmpty()) {
										onDismiss()
									} else {
										// Back goes one level up the stack and does not close the
										// sheet while entries remain.
										list.removeAt(list.lastIndex)
									}
								}
							}
						) {
							Icon(Icons.Default.ArrowBack, "")
						}
					},
					actions = {
						val element = currentInfo.element
						if (element.type.canBeFavorite()) {
							FavoriteIcon(element, color = TrueColors.red)
						}
					}
				)
			},
			floatingActionButton = {
				elementInfoDialogFab(currentInfo, onDismiss, navigator, showHistory, showSettings)
			},
			content = { paddingValues ->
				elementInfoDialogContent(currentInfo, info, navigator, onDismiss, list, paddingValues)
			}
		)
	}

	if (isHistoryShown(showHistory)) {
		ElementHistoryDialog(
			element = currentInfo.element,
			onSelect = remember(list) {
				{ workout ->
					if (list.size < 3) {
						list.add(TaskInfo(element = workout))
					}
					setHistoryShown(showHistory,false)
				}
			},
			onDismiss = remember {
				{ setHistoryShown(showHistory,false) }
			}
		)
	}

	if (isSettingsShown(showSettings)) {
		WorkoutSettingsDialog(
			listener = remember {
				// Remembered so recompositions reuse one listener while the settings dialog is
				// open.
				WorkoutSettingsChangedListener()
			},
			onDismiss = remember {
				{ setSettingsShown(showSettings,false) }
			},
		)
	}

}

private fun isHistoryShown(showHistory: MutableState<Boolean>) = showHistory.value
private fun setHistoryShown(showHistory: MutableState<Boolean>, value: Boolean) { showHistory.value = value }

private fun isSettingsShown(showSettings: MutableState<Boolean>) = showSettings.value
private fun setSettingsShown(showSettings: MutableState<Boolean>, value: Boolean) { showSettings.value = value }
