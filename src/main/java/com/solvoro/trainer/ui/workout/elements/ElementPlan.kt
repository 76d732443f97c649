package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import com.solvoro.trainer.ui.main.PlanPageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The plan the element belongs to, if any; a tap opens the plan's overview (when the navigator can
 * show plans) and closes the element info.
 */
@Composable
fun ElementPlan(element: ElementInfo, navigator: IWorkoutNavigator?, onDismiss: () -> Unit) {
    var plan by remember(element) { mutableStateOf<WorkoutPlan?>(null) }
    LaunchedEffect(element) {
        plan = withContext(Dispatchers.Default) { loadElementPlan(element) }
    }
    val current = plan ?: return
    if (!current.id.exists()) return
    PlanCompactView(current) {
        (navigator as? IRootNavigator)?.let {
            it.showPlan(current.id.tag, PlanPageType.Overview)
            onDismiss()
        }
    }
}
