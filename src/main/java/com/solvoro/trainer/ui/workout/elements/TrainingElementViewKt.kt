@file:JvmName("TrainingElementViewKt")

package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.main.IWorkoutNavigator

/**
 * With a null onItemClick, onClick stays null. When showContent is true, the expandable task
 * content is drawn before the caller's content.
 */
@Composable
private fun RegularElementTask(
    task: ElementTask,
    title: String,
    modifier: Modifier = Modifier,
    text: String,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((ElementTask) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {},
    viewAboveIcon: @Composable BoxScope.() -> Unit = {},
    showContent: Boolean = true,
) {
    // A click on the element is reported as a click on the task
    val onClick = onItemClick?.let {
        // Keyed on onItemClick and task, so the same lambda instance is passed on while neither
        // changes, and a new one when either does.
        remember(onItemClick, task) {
            val move: (ElementInfo) -> Unit = { _ ->
                onItemClick(task)
            }
            move
        }
    }
    // task.element must be an ElementInfo; any other type makes this cast throw
    // ClassCastException.
    RegularElement(task.element as ElementInfo, title, "", modifier = modifier,
        text = text,
        hasTime = remember(task) { !task.requirements.hasTime() },
        navigator = navigator,
        onClick = onClick,
        content = {
            if (showContent)
                ElementContentExpandable(task)
            content.invoke(this)
        },
        viewAboveIcon = viewAboveIcon,
        rightTop = rightTop)
}

@Composable
fun WorkoutViewWithFavorite(
    workout: Workout,
    modifier: Modifier = Modifier,
    title: String = workout.name.value,
    text: String,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((Workout) -> Unit)? = null,
    onFavoriteChanged: (() -> Unit)? = null,
    rightTop: @Composable ColumnScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    WorkoutView(workout, modifier, title, text, showContentList, navigator, onItemClick, content) {
        val scope: ColumnScope = this
        // The caller's rightTop content comes first, so the favourite button always ends this
        // block.
        rightTop(scope)
        FavoriteIconButton(workout, onFavoriteChanged)
    }
}
