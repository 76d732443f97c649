package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.exercise
import telmeto.shared.generated.resources.rest
import telmeto.shared.generated.resources.routine
import telmeto.shared.generated.resources.superset
import telmeto.shared.generated.resources.workout
import telmeto.shared.generated.resources.workout_plan

@Composable
fun ElementTaskView(
    task: ElementTask, modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    bottomContent: @Composable ColumnScope.() -> Unit = { },
    viewAboveIcon : (@Composable BoxScope.() -> Unit) = { },
    rightTop: @Composable ColumnScope.() -> Unit = { },
    onItemClick: ((ElementTask) -> Unit)? = null,
    showContent: Boolean = true
 ) {
    // Rest tasks get their own view, so navigator, onItemClick, showContent and the three slot
    // lambdas have no effect for them.
    if (task.element.type == ElementType.Rest)
        RestTaskView(task, modifier)
    else
        RegularElementTask(
            task, task.element.displayName(), modifier,
            exerciseComment = task.comment.value, navigator = navigator,
            onClick = { onItemClick?.invoke(task) },
            showContent = showContent,
            viewAboveIcon = viewAboveIcon,
            bottomContent = bottomContent,
            rightTop = rightTop
        )
}

@Composable
fun elementName(element: ElementInfo): String {
    val name = element.name.value
    // An empty name falls back to the localized type label; for a Group that label is also empty,
    // so the result can still be "".
    return name.ifEmpty { typeName(element.type) }
}

@Composable
fun typeName(type: ElementType): String {
    return when (type) {
        ElementType.Rest -> stringResource(Res.string.rest)
        ElementType.Exercise -> stringResource(Res.string.exercise)
        ElementType.Routine -> stringResource(Res.string.routine)
        // Groups carry no type label; callers get an empty string rather than a resource.
        ElementType.Group -> ""
        ElementType.Superset -> stringResource(Res.string.superset)
        ElementType.Workout -> stringResource(Res.string.workout)
        ElementType.Plan -> stringResource(Res.string.workout_plan)
        else -> ""
    }
}

/**
 * Only Group and Superset get a subtitle (from contentNames()); every other type yields "". This
 * is not composable, so it reads no string resources.
 */
fun elementSubTitle(element: ElementInfo): String {
    return when (element.type) {
        ElementType.Group -> element.contentNames()
        ElementType.Superset -> element.contentNames()
        else -> ""
    }
}
