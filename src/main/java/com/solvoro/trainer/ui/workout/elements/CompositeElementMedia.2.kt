package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.media.MediaProvider

@Composable
fun CompositeElementMedia(
    element: ElementInfo,
    mediaQuality: MediaQuality,
    modifier: Modifier = Modifier,
    maxElements: Int,
    playVideo: Boolean
) {
    if (element.type == ElementType.Rest) {
        ElementMedia(element, mediaQuality, modifier, playVideo)
    } else {
        // Keyed on element so the media check is not repeated on every recomposition.
        val hasMedia = remember(element) { MediaProvider().hasMedia(element) }
        if (hasMedia) {
            ElementMedia(element, mediaQuality, modifier, playVideo)
        } else {
            // Without own media, show the media of the contained elements
            val content = remember(element) { mutableStateOf<List<ElementInfo>>(listOf()) }
            LaunchedEffect(element) {
                content.value = getContentInfo(element)
            }
            // Shows the type image both while loading and when nothing with media was found.
            if (content.value.isEmpty()) {
                ElementTypeImage(element.type, modifier)
            } else {
                CompositeElementMedia(content.value, mediaQuality, modifier, maxElements, playVideo)
            }
        }
    }
}

fun getTaskContentInfo(task: ElementTask): List<ElementInfo> {
    val provider = MediaProvider()
    val result = task.stages
        .asSequence()
        .map { it.element }
        .filter { it.type != ElementType.Rest }
        .filter { provider.hasMedia(it) }
        .toList()
    return result.toDistinctByFrequency()
}

fun getMainCategories(element: ElementInfo): List<Category> {
    val result = mutableMapOf<Category, Int>()
    val nested = mutableListOf<TrainingElement>()
    getElementTasks(element).asSequence()
        .map { it.element }
        .filter { it.type != ElementType.Rest }
        .forEach {
            // Only the first three categories of each direct element count, while items inside a
            // set count all of theirs; ties keep first-seen order.
            it.categories.categories.take(3).forEach { category ->
                result[category] = (result[category] ?: 0) + 1
            }
            if (it is ExercisesSet) {
                it.content.items.forEach { task ->
                    task.element.categories.categories.forEach { category ->
                        result[category] = (result[category] ?: 0) + 1
                    }
                }
                nested.addAll(it.content.items.map { task -> task.element })
            }
        }
    return result.entries.sortedByDescending { it.value }.map { it.key }
}

fun getContentInfo(element: ElementInfo): List<ElementInfo> {
    val provider = MediaProvider()
    val list = getElementTasks(element)
        .asSequence()
        .map { it.element }
        .filter { it.type != ElementType.Rest }
        .toList()

    val withMedia = mutableListOf<ElementInfo>()
    val withoutMedia = mutableListOf<ElementInfo>()
    list.forEach {
        if (provider.hasMedia(it)) {
            withMedia.add(it)
        } else if (it is ExercisesSet) {
            withoutMedia.addAll(it.content.items.map { item -> item.element })
        }
    }
    // Looks one level deeper into sets that lack media; sets nested further are only expanded
    // here, never searched again.
    withoutMedia.forEach {
        if (provider.hasMedia(it)) {
            withMedia.add(it)
        } else {
            if (it is ExercisesSet) {
                withMedia.addAll(it.content.items.map { item -> item.element })
            }
        }
    }
    return withMedia.toDistinctByFrequency()
}

// Distinct elements, most frequent first
private fun List<ElementInfo>.toDistinctByFrequency(): List<ElementInfo> {
    val map = mutableMapOf<ElementInfo, Int>()
    forEach { map.put(it, (map[it] ?: 0) + 1) }
    // Sorting is stable and the map keeps insertion order, so ties stay in first-seen order: [A,
    // B, A, C] gives [A, B, C], and [B, A, A] gives [A, B].
    return map.entries.sortedByDescending { it.value }.map { it.key }
}

private fun getElementTasks(element: ElementInfo): List<ElementTask> {
    // Other element types have no tasks, so their content is always empty.
    return when (element) {
        is ExercisesSet -> element.content.items
        is Workout -> element.content.items
        else -> listOf()
    }
}
