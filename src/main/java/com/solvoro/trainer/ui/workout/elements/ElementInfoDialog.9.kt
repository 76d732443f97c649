package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.widgets.level.ElementLevelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Header of the element info dialog: loads the steps in the background, then lays out
// the equipment, level, duration, description, comment, plan, dependencies, muscles and steps.
@Composable
@Suppress("FunctionNaming")
fun GeneralInfoHeader(
    element: ElementInfo,
    categories: Categories,
    equipment: List<Equipment>,
    muscles: InvolvedMuscles,
    dependencies: Set<Dependency>,
    comment: MultiLangString?,
    estimatedDuration: Long?,
    onChildElementSelected: (TrainingElement) -> Unit,
    navigator: IWorkoutNavigator? = null,
    onDismiss: () -> Unit = {}
) {
    // Steps start empty, so ElementSteps shows nothing until the load ends. remember has no key,
    // so after an element change the old steps stay until the new ones arrive.
    val steps = remember { mutableStateOf(listOf<MultiLangString>()) }
    // Keyed on element, so a new element cancels any load still running and starts another.
    LaunchedEffect(element) {
        // stepsFor runs on Dispatchers.Default, and the result is written back only after
        // withContext returns; a cancelled load never writes.
        withContext(Dispatchers.Default) { element.stepsFor() }.also { steps.value = it }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        EquipmentAndCategories(Modifier.fillMaxWidth(), categories, equipment)
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights 1 and 2 give the level view a third of the row.
            ElementLevelView(Modifier.weight(1f), 100.dp, 7.dp, element, true)
            Column(modifier = Modifier.weight(2f).padding(start = 8.dp)) {
                // Null, zero and negative durations hide the duration view.
                if (estimatedDuration != null && estimatedDuration > 0) {
                    EstimatedDurationView(estimatedDuration, modifier = Modifier.align(alignment = Alignment.End))
                }
            }
        }
        if (element.description.value.isNotEmpty()) {
            Text(element.description.value, modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth())
        }
        // A non-null comment is shown even when its text is empty.
        if (comment != null) {
            Text(comment.value, modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp).fillMaxWidth())
        }
        ElementPlan(element = element, navigator = navigator, onDismiss = onDismiss)
        ElementDependencies(dependencies, onChildElementSelected)
        ElementMuscles(muscles)
        ElementSteps(steps.value)
    }
}
