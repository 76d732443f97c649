/*
 * A vertical lazy list that snaps flings to item boundaries, so items of different heights page
 * one by one. The caller may pass its own LazyListState to read or drive the position.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun VariableHeightVerticalPager(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    // The snap behavior must share the column's state so it snaps against the items that this list
    // actually lays out.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = lazyListState)
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        flingBehavior = flingBehavior,
        content = content,
    )
}
