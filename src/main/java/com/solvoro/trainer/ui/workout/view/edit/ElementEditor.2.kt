package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.ui.common.list.DragDropColumn
import com.solvoro.trainer.ui.workout.elements.EstimatedDurationView
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

// Body of the editor screen: a draggable task list with the element's fields as header,
// an add button as footer, and the insert-at-position control below.
@Suppress("LongParameterList", "UNUSED_PARAMETER")
@Composable
private fun ElementEditorContent(
	listener: TasksEditListener,
	model: EditableElementViewModel<*>,
	insertPosition: MutableIntState,
	tasks: State<List<ElementTask>>,
	draggedPosition: MutableIntState,
	paddingValues: PaddingValues,
) {
	// Reading the state here makes the column recompose when the task list changes.
	val list = tasks.value
	// After a swap, draggedPosition is reset to -1, which matches no index, so no item keeps the
	// dragged highlight set by onDragStart.
	DragDropColumn(
		list = list,
		onSwap = { from, to ->
			listener.onSwapListener(from, to)
			draggedPosition.value = -1
		},
		header = {
			Name(model)
			Description(model)
			Row(
				modifier = Modifier.fillMaxWidth(),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top,
			) {
				CategoriesField(Modifier.weight(1f), model)
				EquipmentField(Modifier.weight(1f), model)
			}
			Row(
				modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
			) {
				ElementLevelEdit(Modifier.weight(1f), model)
				// The row height is IntrinsicSize.Min, so fillMaxHeight makes the visibility
				// control as tall as the level editor beside it.
				VisibilityEdit(Modifier.weight(1f).padding(4.dp).fillMaxHeight(), model)
			}
			LaunchedEffect(model) {
				// This is keyed on model, so the collector restarts for a new model, and each
				// content emission recomputes the estimated duration shown below.
				model.content.collect {
					model.duration.value = model.estimateDuration()
				}
			}
			val duration by model.duration.collectAsStateWithLifecycle()
			EstimatedDurationView(duration, Modifier.padding(start = 8.dp, end = 8.dp))
			OriginLink(Modifier.padding(2.dp), model)
			ExpandableOptions(model)
		},
		footer = {
			Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
				Icon(
					imageVector = Icons.Filled.AddCircle,
					contentDescription = "add item",
					// appends the new task after the last one
					modifier = Modifier.clickable {
						// The size is the next free index: with 3 tasks the position becomes 3.
						insertPosition.value = model.content.value.size
					},
				)
			}
		},
		item = { isDragging, task, index ->
			val taskIsDragged = isDragging || draggedPosition.intValue == index
			ElementTaskItem(
				task = task,
				isDragged = taskIsDragged,
				onDragStart = { draggedPosition.intValue = index },
				delete = { model.removeAt(index) },
				addTaskUpwards = { insertPosition.intValue = index },
				addTaskDownwards = { insertPosition.intValue = index + 1 },
			)
		},
	)
	AddTaskAtPosition(model, insertPosition, listener)
}
