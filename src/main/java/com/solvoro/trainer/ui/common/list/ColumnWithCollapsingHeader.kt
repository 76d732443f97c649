/*
 * Lays out a header above a column and slides the header up out of view as nested scroll events
 * arrive, before scrollable children receive them. The header's measured height and its current
 * offset live in remembered state. That state is shared by the nested-scroll connection, the
 * header's offset modifier and the column's top padding. The connection clamps the offset between
 * minus the header height and zero and reports only what it used, so the rest reaches the child. A
 * preview fills it with a yellow header and thirty striped rows.
 */
package com.solvoro.trainer.ui.common.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Preview sample: a 72 dp header over thirty 56 dp rows, blue at even indices and red at odd ones.
 */
@Composable
fun ColumnWithCollapsingHeaderPreview() {
    ColumnWithCollapsingHeader(
        header = {
            Spacer(
                modifier = Modifier
                    .height(72.dp)
                    .fillMaxWidth()
                    .background(Color.Yellow)
            )
        },
        content = {
            repeat(30) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .background(if (it % 2 == 0) Color.Blue else Color.Red)
                )
            }
        },
    )
}

@Composable
fun ColumnWithCollapsingHeader(
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit,
    content: @Composable (ColumnScope.() -> Unit),
) {
    // Measured header height in pixels; it stays zero until the first size change, which keeps
    // collapsing disabled.
    var toolbarHeightPx by remember { mutableStateOf(0f) }
    // Upward shift of the header in pixels: zero when fully shown, minus the header height when
    // fully hidden.
    var toolbarOffsetHeightPx by remember { mutableStateOf(0f) }
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Until the header has been measured, consume nothing so all scroll passes
                // through.
                if (toolbarHeightPx <= 0f) return Offset.Zero
                val delta = available.y
                val newOffset = toolbarOffsetHeightPx + delta
                val oldOffset = toolbarOffsetHeightPx
                // Example: with a height of 200, an offset of -150 and a delta of -80, the new
                // offset of -230 clamps to -200, so -50 is consumed and -30 is left for the child.
                toolbarOffsetHeightPx = newOffset.coerceIn(-toolbarHeightPx, 0f)
                return Offset(0f, toolbarOffsetHeightPx - oldOffset)
            }
        }
    }

    Box(
        modifier = modifier
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .onSizeChanged { size ->
                    toolbarHeightPx = size.height.toFloat()
                }
                .offset {
                    IntOffset(
                        x = 0,
                        y = toolbarOffsetHeightPx.roundToInt()
                    )
                },
            contentAlignment = Alignment.TopStart
        ) {
            header()
        }
        Column(
            modifier = Modifier.padding(
                top = with(LocalDensity.current) {
                    (toolbarHeightPx + toolbarOffsetHeightPx).toDp().coerceAtLeast(0.dp)
                }
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
