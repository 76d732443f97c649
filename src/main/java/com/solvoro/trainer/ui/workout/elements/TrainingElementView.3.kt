package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.main.IWorkoutNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun TrainingElementView(
    element: TrainingElement,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    content : @Composable ColumnScope.() -> Unit = {}
) {
    // Not keyed on element, so after a change the previous plan name stays on screen until the new
    // load finishes; it starts empty.
    var planName by remember { mutableStateOf("") }

    // Load data when the element changes
    LaunchedEffect(element) {
        // Keyed on element, so a new element cancels the running load and starts another;
        // loadPlanName runs off the main thread.
        planName = withContext(Dispatchers.Default) {
            loadPlanName(element)
        }
    }
    TrainingElementView(
        element,
        element.name.value,
        planName,
        modifier,
        "",
        navigator,
        onItemClick,
        content
    )
}

@Composable
fun TrainingElementViewWithFavorite(
    element: TrainingElement,
    modifier: Modifier = Modifier,
    navigator: IWorkoutNavigator? = null,
    onItemClick: ((TrainingElement) -> Unit)? = null,
    onFavoriteChanged: (() -> Unit)? = null,
    rightTop : @Composable ColumnScope.() -> Unit = {},
    content : @Composable ColumnScope.() -> Unit = {},
) {
    // Same rule as above: the old plan name shows until the reload for a new element completes.
    var planName by remember { mutableStateOf("") }

    // Load data when the element changes
    LaunchedEffect(element) {
        planName = withContext(Dispatchers.Default) {
            loadPlanName(element)
        }
    }
    // The element must also be an ElementInfo, or both casts throw. Both icons take weight 1f, so
    // they split the leftover height equally.
    val rightTopContent: @Composable ColumnScope.() -> Unit = {
        rightTop()
        val flexModifier = Modifier
            .align(Alignment.End)
            .weight(1f)
            .padding(end = 8.dp)
        FavoriteIcon(
            modifier = flexModifier,
            info = element as ElementInfo,
            onFavoriteChanged = onFavoriteChanged
        )
        VisibilityIcon(
            modifier = flexModifier,
            info = element as ElementInfo
        )
    }

    TrainingElementView(
        element,
        element.name.value,
        planName,
        modifier,
        "",
        navigator,
        onItemClick,
        content,
        rightTopContent
    )
}
