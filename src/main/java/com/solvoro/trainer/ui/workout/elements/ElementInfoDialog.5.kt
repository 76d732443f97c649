package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.InvolvedMuscles
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.test_helper.TestDataProvider
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.measurements.MeasurementsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the involved muscles and the alternatives off the main thread, then shows the general info.
@Composable
private fun GeneralInfo(element: ElementInfo, requirements: Requirements?, duration: Long?,
                        dependencies: Set<Dependency>, comment: MultiLangString?,
                        navigator: IWorkoutNavigator,
                        onDismiss: () -> Unit,
                        onChildElementSelected: (ElementTask) -> Unit) {

    // Keyed on the element, so switching elements resets to an empty set instead of showing the
    // previous element's muscles until the new load finishes.
    val muscles = remember(element) {
        mutableStateOf(InvolvedMuscles())
    }
    val alternatives = remember(element) {
        mutableStateOf(listOf<ElementInfo>())
    }
    // Restarts when the element changes, cancelling any load still running for the old one.
    // Muscles are assigned before alternatives start loading, so they can appear first.
    LaunchedEffect(element) {
        muscles.value = withContext(Dispatchers.Default) {
            loadMuscles(element)
        }
        alternatives.value = withContext(Dispatchers.Default) {
            loadAlternatives(element)
        }
    }
    // Read on every recomposition, unlike the loaded values, which only change when a load
    // completes.
    val categories = element.categories
    val equipment = element.allEquipment

    GeneralInfo(
        element,
        alternatives.value,
        categories,
        equipment,
        muscles.value,
        comment,
        dependencies,
        duration,
        navigator,
        onDismiss,
        { TaskGeneralRequirements(requirements) },
        onChildElementSelected,
    )
}

@Composable
fun BoxScope.TaskGeneralRequirements(task: ElementTask) {
    // Cached per task, so requirementsOrAccumulated runs again only when the task changes.
    val requirements = remember(task) {
        task.requirementsOrAccumulated()
    }
    TaskGeneralRequirements(requirements)
}

@Composable
fun BoxScope.TaskGeneralRequirements(requirements: Requirements?) {
    // Pinned to the bottom of the enclosing box across its full width.
    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no requirements, an empty column is still laid out.
        if(requirements != null) {
            MeasurementsHelper.RequirementsWithIcon(
                requirements = requirements,
                modifier = Modifier.fillMaxWidth(),
                tint = Color.White,
                background = TrueColors.transparentBackground,
                useShortValues = false
            )
        }
    }
}

@Preview
@Composable
fun GeneralInfoPreview() {
    val workout = TestDataProvider.pullUpsAndDipsWorkout()
    Surface {
        GeneralInfo(workout = workout, navigator = TestWorkoutNavigator())
    }
}
