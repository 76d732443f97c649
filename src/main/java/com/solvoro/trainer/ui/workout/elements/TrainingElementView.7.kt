package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.common.IconLock
import com.solvoro.trainer.ui.main.IWorkoutNavigator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun accessIconOverlayLambda2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun accessIconOverlayLambda6(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun accessIconOverlayLambda7(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// Lock icon shown over the element; clicking it re-checks the access rights of the element
@Composable
private fun BoxScope.accessIconOverlayLambda9(
    info: ElementInfo,
    allowedState: MutableState<Boolean>,
    deniedState: MutableState<Boolean>
) {
    val modifier: Modifier = Modifier.fillMaxSize(0.8f).align(Alignment.Center)
    val visibility = info.accessAttributes.visibility
    // Keyed on allowedState and info, so IconLock keeps the same click handler across
    // recompositions until one of them changes.
    val function: () -> Unit = remember(allowedState, info) {
        {
            // Access is checked when the icon is clicked, not when it is composed.
            val allowed = AppState.accessService.getAllowedAccess(info).canExecute()
            accessIconOverlayLambda2(allowedState, allowed)
            // Runs after allowedState has been written.
            accessIconOverlayLambda7(deniedState, !accessIconOverlayLambda1(allowedState))
        }
    }
    IconLock(visibility, modifier, function)
}

@Composable
fun WorkoutView(
    workout: Workout,
    modifier: Modifier = Modifier,
    title: String? = workout.name.value,
    text: String,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((Workout) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    // With no onItemClick the element gets no click handler. The ElementInfo argument is ignored,
    // and the callback always receives this workout.
    val onElementClick: ((ElementInfo) -> Unit)? = if (onItemClick == null) {
        null
    } else {
        remember(onItemClick, workout) {
            { _: ElementInfo -> onItemClick(workout) }
        }
    }
    // Starts empty, so no plan name is shown until the lookup finishes.
    val state: MutableState<String> = remember { mutableStateOf("") }
    // The plan name is looked up off the main thread
    LaunchedEffect(workout) {
        // Keyed on workout, so a new workout cancels the earlier lookup and starts again. The
        // result is written back on the composition's context.
        workoutViewLambda3(state, withContext(Dispatchers.Default) { getPlanName(workout) })
    }
    RegularElement(
        workout,
        title,
        workoutViewLambda2(state),
        modifier,
        text,
        true,
        navigator,
        onElementClick,
        { workoutViewLambda5(showContentList, workout, content) },
        { workoutViewLambda6(workout) },
        rightTop
    )
}

private fun workoutViewLambda2(state: MutableState<String>): String {
    return state.value
}

@Composable
private fun BoxScope.workoutViewLambda6(workout: Workout) {
    AccessIconOverlay(workout)
}

@Composable
private fun ColumnScope.workoutViewLambda5(
    showContentList: Boolean,
    workout: Workout,
    content: @Composable ColumnScope.() -> Unit
) {
    // The workout's own content list goes above the caller's content.
    if (showContentList) {
        ElementContent(workout, workout.content.main, true)
    }
    content()
}

// Display name of the plan the element belongs to, or an empty string
private fun getPlanName(element: ElementInfo): String {
    // An empty plan tag means there is no plan, so the data service is not queried.
    if (element.accessAttributes.plan.length == 0) {
        return ""
    }
    val planByTag: WorkoutPlan? =
        ClientCachingDataService.getPlanByTag(element.accessAttributes.plan)
    if (planByTag != null) {
        val name: MultiLangString? = planByTag.name
        if (name != null) {
            val value: String? = name.value
            if (value != null) {
                return value
            }
        }
    }
    // A missing plan, name or value all give an empty string.
    return ""
}
