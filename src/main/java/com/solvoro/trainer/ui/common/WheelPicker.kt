package com.solvoro.trainer.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * A vertical wheel of [count] rows, [rows] of them visible, that snaps a row into the middle.
 * When a scroll ends, [onSelect] gets the index of the middle row; an index it returns is
 * scrolled to, null leaves the wheel where it is. [topContent] is drawn over the middle row, and
 * [content] draws each row, told whether it is the [selection].
 */
@Composable
fun WheelPicker(
    modifier: Modifier = Modifier,
    selection: Int = 0,
    state: LazyListState = rememberLazyListState(selection),
    count: Int,
    rows: Int,
    size: DpSize = DpSize(128.dp, 128.dp),
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSelect: (index: Int) -> Int? = { null },
    topContent: @Composable BoxScope.() -> Unit = {},
    content: @Composable LazyItemScope.(index: Int, selected: Boolean) -> Unit,
) {
    val rowHeight = size.height / rows
    val currentOnSelect = rememberUpdatedState(onSelect)
    // With the padding of half the other rows above and below, the first visible row is the one
    // in the middle.
    LaunchedEffect(state.isScrollInProgress) {
        if (!state.isScrollInProgress && count > 0) {
            val index = state.firstVisibleItemIndex.coerceIn(0, count - 1)
            currentOnSelect.value(index)?.let { state.scrollToItem(it) }
        }
    }
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled().value) {
            Surface(
                modifier = Modifier.fillMaxWidth().height(rowHeight * selectorProperties.sizeMultiplier()),
                shape = selectorProperties.shape().value,
                color = selectorProperties.color().value,
                border = selectorProperties.border().value,
            ) {}
        }
        LazyColumn(
            modifier = Modifier.size(size),
            state = state,
            contentPadding = PaddingValues(vertical = rowHeight * (rows / 2)),
            flingBehavior = rememberSnapFlingBehavior(state),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(count) { index ->
                Box(Modifier.height(rowHeight).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    content(index, index == selection)
                }
            }
        }
        Box(Modifier.fillMaxWidth().height(rowHeight), content = topContent)
    }
}

/**
 * Selector properties that do not change once made.
 */
internal class DefaultSelectorProperties(
    private val enabled: Boolean,
    private val shape: Shape,
    private val color: Color,
    private val border: BorderStroke,
    private val sizeMultiplier: Float,
) : SelectorProperties {
    @Composable
    override fun color(): State<Color> = rememberUpdatedState(color)

    @Composable
    override fun border(): State<BorderStroke> = rememberUpdatedState(border)

    @Composable
    override fun enabled(): State<Boolean> = rememberUpdatedState(enabled)

    @Composable
    override fun shape(): State<Shape> = rememberUpdatedState(shape)

    override fun sizeMultiplier(): Float = sizeMultiplier
}
