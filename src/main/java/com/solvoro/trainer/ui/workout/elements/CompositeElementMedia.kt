package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.ui.media.MediaProvider

@Composable
fun CategoryIcon(
    category: Category,
    modifier: Modifier,
    color: Color?
) {
    val context = LocalContext.current
    val request = ImageRequest.Builder(context)
        .data(categoryImage(category))
        .crossfade(true)
        .build()
    // A null color leaves the image untinted.
    AsyncImage(
        request,
        contentDescription = category.name,
        modifier = modifier,
        colorFilter = color?.let { ColorFilter.tint(it) }
    )
}


@Composable
fun CompositeElementImage(
    element: ElementInfo,
    modifier: Modifier = Modifier,
    maxElements: Int = 5
) {
    // Image variants always use low quality and never play video.
    CompositeElementMedia(element, MediaQuality.low, modifier, maxElements, false)
}

@Composable
fun CompositeTaskImage(
    task: ElementTask,
    modifier: Modifier = Modifier,
    maxElements: Int = 5
) {
    CompositeTaskMedia(task, mediaQuality = MediaQuality.low, modifier, maxElements, playVideo = false)
}

@Composable
fun CompositeTaskMedia(
    task: ElementTask,
    mediaQuality: MediaQuality,
    modifier: Modifier = Modifier,
    maxElements: Int,
    playVideo: Boolean
) {
    // Rest tasks skip sub-element loading entirely.
    if (task.element.type == ElementType.Rest) {
        // Specialized media for "REST"
        ElementMedia(task.element, mediaQuality, modifier, playVideo)
    } else {
        // ✅ ALWAYS call these hooks, regardless of conditions
        val hasWorkoutOverride = remember(task.element) {
            // Checked once per element rather than on every recomposition.
            MediaProvider().hasMedia(task.element)
        }

        // Keyed on task, so a new task starts again from just its own element until its
        // sub-elements load; the main element shows in the meantime.
        val contentElements = remember(task) {
            // The upcast makes the state hold List<ElementInfo>, matching what the loaded
            // sub-elements are assigned as.
            mutableStateOf(listOf(task.element as ElementInfo))
        }

        // Restarts when the task changes; the previous load is cancelled, so a stale result never
        // overwrites the new task's list.
        LaunchedEffect(task) {
            val subElements = getTaskContentInfo(task)
            contentElements.value = subElements
        }

        // Show the elements
        if (!hasWorkoutOverride) {
            // Special media for this workout does not exist
            // Combined media for the task unknown yet
            CompositeElementMedia(
                contentElements.value,
                mediaQuality,
                modifier,
                maxElements,
                playVideo
            )
        } else {
            // Special media for this workout has precedence
            ElementMedia(
                task.element,
                mediaQuality,
                modifier,
                playVideo
            )
        }
    }
}
