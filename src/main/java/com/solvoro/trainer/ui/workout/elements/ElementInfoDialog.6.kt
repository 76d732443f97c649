package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.PlainViewButton
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Preview
@Composable
fun GeneralInfoPreview(
    @PreviewParameter(provider = WorkoutPreviewProvider::class)
    workout: Workout,
) {
    // The workout itself is shown as the element
    GeneralInfo(
        workout,
        emptyList(),
        workout.categories,
        workout.allEquipment,
        workout.musclesInvolveRate,
        comment = MultiLangString("This is a sample comment for the preview."),
        dependencies = emptySet(),
        estimatedDuration = 120000L,
        navigator = null,
        foregroundContent = {},
        onChildElementSelected = remember { { _ -> } },
    )
}

/**
 * Shows an element's video, header, origin and task list in one scrolling list. Child selections
 * from the header and from the list both go to onChildElementSelected.
 */
@Composable
internal fun GeneralInfo(
    element: ElementInfo,
    alternatives: List<ElementInfo>,
    categories: Categories,
    equipment: List<Equipment>,
    muscles: InvolvedMuscles,
    comment: MultiLangString?,
    dependencies: Set<Dependency>,
    estimatedDuration: Long?,
    navigator: IWorkoutNavigator?,
    onDismiss: () -> Unit = {},
    foregroundContent: @Composable (BoxScope.() -> Unit),
     onChildElementSelected: (ElementTask) -> Unit,
) {
    // The state object itself goes to PlainViewButton so it can flip the flag; the list reads only
    // its value.
    val showAll = remember { mutableStateOf(false) }
    // Empty until the background build finishes, so the list first draws with no tasks.
    var tasks: List<ElementTask> by remember { mutableStateOf(emptyList()) }
    var expandable: Boolean by remember { mutableStateOf(false) }
    // Keyed on element alone: a new element cancels the running build and starts another, while a
    // change to expandable does not restart it.
    LaunchedEffect(element) {
        // Tasks are built off the main thread
        tasks = withContext(Dispatchers.Default) {
            elementTasks(element, expandable)
        }
    }
    // The column is built from the list's scroll state, which HidingVideo uses.
    TasksLazyListDetailed(
        Modifier.padding(horizontal = 8.dp),
        tasks,
        showAll.value,
        { listScrollState ->
            Column(
                Modifier,
                Arrangement.Top,
                Alignment.Start
            ) {
                HidingVideo(element, alternatives, listScrollState, foregroundContent)
                GeneralInfoHeader(
                    element,
                    categories,
                    equipment,
                    muscles,
                    dependencies,
                    comment,
                    estimatedDuration, { info ->
                        onChildElementSelected(ElementTask(info))
                    },
                    navigator,
                    onDismiss
                )
                OriginView(element, navigator)

                if (expandable) {
                    PlainViewButton(Modifier.padding(start = 16.dp), showAll)
                }
            }
        },
        {

        },
        onChildElementSelected,
    )
}
