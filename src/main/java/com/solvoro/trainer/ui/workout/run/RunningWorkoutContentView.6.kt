package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cool_down
import telmeto.shared.generated.resources.end_of_workout
import telmeto.shared.generated.resources.warm_up
import telmeto.shared.generated.resources.workout

@Composable
fun NextStageView(model: WorkoutRunViewModel, maxHeight: Dp, mediaSize: Dp) {
    val state by model.state.collectAsStateWithLifecycle()
    // Only the first upcoming task is previewed. An empty list gives null, which hides the task
    // block below.
    val nextTask = state.tasks.next.list.firstOrNull()
    // Without a next task the header always reads end of workout, whatever the next stage is.
    val stageHeader: StringResource = if (nextTask != null) {
        when (state.stage.next) {
            WorkoutStage.WarmUp -> Res.string.warm_up
            WorkoutStage.Main -> Res.string.workout
            WorkoutStage.CoolDown -> Res.string.cool_down
            WorkoutStage.Finished -> Res.string.end_of_workout
        } ?: Res.string.end_of_workout
    } else Res.string.end_of_workout
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(stageHeader),
            modifier = Modifier.padding(bottom = 8.dp),
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        if (nextTask != null) {
            // Интерактивности нет: обработчики нажатий пустые
            Task(nextTask, maxHeight, mediaSize, 0, 0, -2, {}, {})
            // The trailing ellipsis appears only under a previewed task.
            Text(
                text = "...",
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                style = MaterialTheme.typography.displayLarge,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
@Composable
fun AddElementAtPositionBig(model: WorkoutRunViewModel, position: Int, child: Int) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        AddElementAtPosition(model, position, child) { onClick ->
            Icon(Icons.Default.Add, "Add", modifier = Modifier
                .size(32.dp)
                .clickable(onClick = onClick)
            )
        }
    }
}

/**
 * The caller draws the button, and the lambda it receives opens the dialog. position and child go
 * to AddTaskDialog unchanged.
 */
@Composable
fun AddElementAtPosition(model: WorkoutRunViewModel, position: Int, child: Int, buttonView: @Composable (onClick: () -> Unit) -> Unit) {
    // remember keeps the open flag across recompositions. It resets to closed when this composable
    // leaves the composition.
    var isAddTaskPresented = remember { mutableStateOf(false) }
    // The button is emitted before the early return, so it stays visible while the dialog is open.
    buttonView { isAddTaskPresented.value = true }
    // The dialog is composed only while the flag is set. Dismissing clears the flag and removes
    // it.
    if (!isAddTaskPresented.value) return
    AddTaskDialog(
        model = model,
        position = position,
        child = child,
        onDismiss = { isAddTaskPresented.value = false }
    )
}
