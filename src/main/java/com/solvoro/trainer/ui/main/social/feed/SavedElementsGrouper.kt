/*
 * Collects, for each element type, the ids of the success state's feed items that the view model
 * reports as saved.
 */
package com.solvoro.trainer.ui.main.social.feed

import com.solvoro.trainer.model.workout.entities.ElementType

internal class SavedElementsGrouper(
    private val viewModel: FeedViewModel,
    private val currentState: FeedState.Success
) {
    fun group(): Map<ElementType, Set<Long>> {
        val grouped = mutableMapOf<ElementType, MutableSet<Long>>()
        currentState.items.forEach { item ->
            val elementId = item.data.entityId
            val typeStr = item.data.entityType
            val elementType = typeStr.toElementType()

            // Items are skipped if they have no id, have the id -1, or have a type string that
            // does not map to an ElementType.
            if (elementId != null && elementId != -1L && elementType != null) {
                if (viewModel.isGlobalIdSaved(elementId, typeStr)) {
                    grouped.getOrPut(elementType) { mutableSetOf() }.add(elementId)
                }
            }
        }
        // Types with no saved items are absent from the result.
        return grouped.mapValues { it.value.toSet() }
    }
}
