package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.main.IWorkoutNavigator

/**
 * Renders one training element, choosing the rest layout or the regular card by element type.
 */
@Composable
fun TrainingElementView(
    element: TrainingElement,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    // Rest elements render only RestView with the modifier; title, texts, navigator, click handler
    // and both slots are ignored for them.
    if (element.type == ElementType.Rest) {
        RestView(modifier, null)
    } else {
        // Every non-rest element is shown with its duration; a null onItemClick leaves the element
        // without a click handler.
        RegularTrainingElement(
            element,
            title,
            subTitle,
            modifier,
            text,
            showDuration = true,
            navigator = navigator,
            onItemClick = onItemClick,
            content = content,
            rightTop = rightTop
        )
    }
}

@Composable
private fun RegularTrainingElement(
    element: TrainingElement,
    title: String,
    subTitle: String,
    modifier: Modifier = Modifier,
    text: String,
    showDuration: Boolean,
    showContentList: Boolean = false,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
    rightTop: @Composable ColumnScope.() -> Unit = {}
) {
    // Adapts the element click callback to the ElementInfo callback that RegularElement expects
    val onClick = onItemClick?.let { onItem ->
        remember(onItem, element) {
            { _: ElementInfo -> onItem(element) }
        }
    }

    RegularElement(
        element, title, subTitle, modifier, text, showDuration, navigator, onClick,
        content = {
            content()
            if (showContentList) {
                // The caller's content is drawn first, so the container list always follows it in
                // the same column.
                ContainerContent(this, element, true)
            }
        },
        image = { AccessIconOverlay(element) },
        rightTop = rightTop
    )
}
