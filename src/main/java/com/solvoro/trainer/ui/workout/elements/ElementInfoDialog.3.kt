package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.requirements.Dependency
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Keeps the requirements to show, the dependencies and the duration in state and fills them
// off the main thread before handing them to the ElementInfo composable.
@Composable
private fun DialogContent(
    element: ElementInfo,
    requirements: Requirements,
    comment: MultiLangString,
    navigator: IWorkoutNavigator,
    onDismiss: () -> Unit,
    onChildElementSelected: (ElementTask) -> Unit
) {
    // Holds the passed requirements until the calculation below finishes.
    var requirementsToShow by remember {
        mutableStateOf(requirements)
    }
    var dependencies by remember {
        mutableStateOf(setOf<Dependency>())
    }
    // A new element cancels this run and starts it again. Dependencies are calculated only after
    // the requirements, so they stay empty until then.
    LaunchedEffect(element) {
        requirementsToShow = withContext(Dispatchers.Default) {
            element.calculateRequirementsToShow(requirements)
        }
        dependencies = withContext(Dispatchers.Default) {
            element.calculateDependencies()
        }
    }
    // Shown as 0 until the first calculation finishes.
    var duration by remember {
        mutableStateOf(0L)
    }
    // Keyed on requirementsToShow as well, so the duration is calculated again once the first
    // effect replaces the initial requirements.
    LaunchedEffect(element, requirementsToShow) {
        duration = withContext(Dispatchers.Default) {
            element.calculateDuration(requirements)
        }
    }
    ElementInfo(
        elementInfo = element,
        requirements = requirementsToShow,
        duration = duration,
        dependencies = dependencies,
        comment = comment,
        navigator = navigator,
        onDismiss = onDismiss,
        onChildElementSelected = onChildElementSelected
    )
}
