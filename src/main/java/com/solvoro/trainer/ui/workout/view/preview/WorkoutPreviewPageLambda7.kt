/*
 * Builds the content lambda for one lazy list preview item. The lambda takes the item scope, list
 * state, Compose composer and change flags, and passes them unchanged to contentPreviewListItem.
 * It also passes along the captured selection callback, element info and three MutableState
 * holders. Because the holders are shared by reference, writes made inside the item are seen by
 * the code that created them.
 */
package com.solvoro.trainer.ui.workout.view.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.solvoro.trainer.model.workout.entities.ElementInfo

internal fun workoutPreviewLambda7(
    onSelectionChange: (ElementPreviewViewModel, Boolean) -> Unit,
    info: ElementInfo,
    showPickVideoInstead: MutableState<ElementPreviewViewModel?>,
    selectedExtras: MutableState<List<ElementPreviewViewModel>>,
    expandedVideoPreviews: MutableState<Set<ElementPreviewViewModel>>,
): (LazyItemScope, LazyListState, Composer, Int) -> Unit = { scope, listState, composer, changed ->
    contentPreviewListItem(
        onSelectionChange = onSelectionChange,
        info = info,
        showPickVideoInstead = showPickVideoInstead,
        selectedExtras = selectedExtras,
        expandedVideoPreviews = expandedVideoPreviews,
        scope = scope,
        listState = listState,
        composer = composer,
        changed = changed,
    )
}
