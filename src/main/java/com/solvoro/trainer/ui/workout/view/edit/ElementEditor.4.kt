package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.R
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.common.TextFieldWithDoneLimited
import com.solvoro.trainer.ui.workout.action.RunSettingsButton
import com.solvoro.trainer.ui.workout.action.StartButton
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel

// Buttons that move the selected task down or up in the list, followed by the
// run settings and start buttons when starting is enabled.
@Composable
private fun FloatingButtons(modifier: Modifier, model: EditableElementViewModel<*>,
    listener: TasksEditListener,
    index: MutableIntState,
    enableStart: Boolean,
    onStart: () -> Unit,
    onShowSettings: () -> Unit) {
    val buttonSize = 36.dp

    // Collected so the move buttons recompose when the task count changes.
    val qust by model.content.collectAsStateWithLifecycle()

    Row (modifier = modifier,
        verticalAlignment = Alignment.Bottom,
    ) {
        // Animates the row's size as move buttons appear and disappear at the ends of the list.
        Row(
            modifier = Modifier.animateContentSize(animationSpec = tween(
                durationMillis = 300,
                easing = LinearOutSlowInEasing )),
            verticalAlignment = Alignment.Top
        ) {
            // Down is offered only for a selected task that is not last. With 5 tasks it shows for
            // indexes 0 to 3. A negative index or an empty list shows nothing.
            if (index.value >= 0 && index.value < qust.size - 1) {
                FloatingActionButton(
                    onClick = remember(listener, index) {{
                        listener.onSwapListener(index.value, index.value + 1)
                        index.value++
                    }},
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(size = buttonSize)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
            // Up is offered for any selected task except the first.
            if (index.value > 0) {
                FloatingActionButton(
                    onClick = remember(listener, index) {{
                        listener.onSwapListener(index.value - 1, index.value)
                        index.value--
                    }},
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(size = buttonSize)
                ) {
                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowUp,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp)
                    )
                }
            }
        }

        if (enableStart) {
            RunSettingsButton(onShowSettings)
            StartButton(model.element.value, onStart)
        }
    }
}

@Composable
private fun Name(model: EditableElementViewModel<*>) {
    SimpleCard(PaddingValues(4.dp)) {
        TextFieldWithDoneLimited(
            model.name.collectAsStateWithLifecycle().value,
            remember(model) { { model.setName(it) } },
            limit = 200,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.element_task_name))
            })
    }
}

@Composable
private fun Description(model: EditableElementViewModel<*>) {
    SimpleCard(PaddingValues(4.dp)) {
        TextFieldWithDoneLimited(
            model.description.collectAsStateWithLifecycle().value,
            remember(model) { { model.setDescription(it) } },
            limit = 1000,
            modifier = Modifier.fillMaxWidth(),
            label = {
                Text(text = stringResource(R.string.element_task_desc))
            }
        )
    }
}
