/*
 * Builds a horizontally swipeable box whose foreground content is dragged between anchored
 * positions to reveal optional start and end action panels behind it. The caller may share an
 * AnchoredDraggableState, and SwipeBox builds that state's anchors from the swipe direction and
 * panel widths, then pushes them in through a LaunchedEffect. On each recomposition the state's
 * current offset becomes a start fraction and an end fraction. These fractions size the revealed
 * panels, and they are also passed to every content lambda so callers can animate against the
 * reveal progress.
 */
package com.solvoro.trainer.ui.common.list

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.AnchoredDraggableDefaults
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

@Suppress("AnimatorKeep")
@Composable
fun rememberSwipeBoxState(initialValue: Int = 0) = remember {
    AnchoredDraggableState(initialValue = initialValue)
}

@Suppress("AnimatorKeep")
@Composable
fun SwipeBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    state: AnchoredDraggableState<Int> = rememberSwipeBoxState(initialValue = 0),
    swipeDirection: SwipeDirection = SwipeDirection.EndToStart,
    startContentWidth: Dp = 0.dp,
    startContent: (@Composable RowScope.(state: AnchoredDraggableState<Int>, fraction: Float) -> Unit)? = null,
    endContentWidth: Dp = 0.dp,
    endContent: (@Composable RowScope.(state: AnchoredDraggableState<Int>, fraction: Float) -> Unit)? = null,
    content: @Composable BoxScope.(state: AnchoredDraggableState<Int>, startFraction: Float, endFraction: Float) -> Unit,
) {
    val density = LocalDensity.current
    val startContentWidthPx = with(density) { startContentWidth.toPx() }
    val endContentWidthPx = with(density) { endContentWidth.toPx() }

    // With EndToStart, an 80dp end width and density 2, the anchors are 0 at 0f and 1 at -160f. A
    // side whose width is zero gets no anchor, so the box can only rest at 0. In Both, 1 is the
    // start side (positive) and 2 is the end side (negative), while single-direction modes use 1
    // for whichever side applies.
    val anchors =
        remember(swipeDirection, startContentWidthPx, endContentWidthPx) {
            DraggableAnchors {
                0 at 0f
                when (swipeDirection) {
                    SwipeDirection.StartToEnd -> {
                        if (startContentWidthPx > 0f) 1 at startContentWidthPx
                    }
                    SwipeDirection.EndToStart -> {
                        if (endContentWidthPx > 0f) 1 at -endContentWidthPx
                    }
                    SwipeDirection.Both -> {
                        if (startContentWidthPx > 0f) 1 at startContentWidthPx
                        if (endContentWidthPx > 0f) 2 at -endContentWidthPx
                    }
                }
            }
        }

    // Apply the anchors to the state whenever they change
    LaunchedEffect(anchors) {
        state.updateAnchors(anchors)
    }

    // The state reports NaN until anchors have been set, so this treats that case as 0 to keep the
    // fractions and the offset finite on the first frames.
    val swipeOffset = if (state.offset.isNaN()) 0f else state.offset

    // This range clamps only the drawn offset, so the foreground never moves past 0 toward a
    // disallowed side. The infinite bound leaves the allowed side limited by the anchors alone.
    val swipeRange =
        when (swipeDirection) {
            SwipeDirection.StartToEnd -> 0f..Float.POSITIVE_INFINITY
            SwipeDirection.EndToStart -> Float.NEGATIVE_INFINITY..0f
            SwipeDirection.Both -> Float.NEGATIVE_INFINITY..Float.POSITIVE_INFINITY
        }

    // For example, an offset of 40px with an 80px start width gives 0.5, and anything beyond 80px
    // clamps to 1. The width check prevents division by zero.
    val startFraction =
        if (swipeOffset > 0f && startContentWidthPx > 0f) {
            // swiping to start action
            (swipeOffset / startContentWidthPx).coerceIn(0f, 1f)
        } else {
            0f
        }

    // The offset is negative on this side, so abs is applied: -120px over a 160px end width gives
    // 0.75.
    val endFraction =
        if (swipeOffset < 0f && endContentWidthPx > 0f) {
            // swiping to end action
            abs(swipeOffset / endContentWidthPx).coerceIn(0f, 1f)
        } else {
            0f
        }

    Box(
        modifier = modifier,
        contentAlignment = contentAlignment,
    ) {
        // This Row fills the outer Box behind the foreground. In Both, SpaceBetween pushes the
        // start panel to the left edge and the end panel to the right edge.
        Row(
            modifier = Modifier.matchParentSize(),
            horizontalArrangement =
                when (swipeDirection) {
                    SwipeDirection.StartToEnd -> Arrangement.Start
                    SwipeDirection.EndToStart -> Arrangement.End
                    SwipeDirection.Both -> Arrangement.SpaceBetween
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // swipe to start action
            if (listOf(SwipeDirection.StartToEnd, SwipeDirection.Both).contains(swipeDirection) &&
                startContent != null
            ) {
                // The panel width follows the reveal, so 80dp at fraction 0.5 is drawn 40dp wide.
                // clipToBounds hides the part of the content that does not yet fit.
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(startContentWidth * startFraction)
                            .clipToBounds(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    startContent(state, startFraction)
                }
            }

            // swipe to end action
            if (listOf(SwipeDirection.EndToStart, SwipeDirection.Both).contains(swipeDirection) &&
                endContent != null
            ) {
                // This mirrors the start panel, growing with endFraction from the right-hand side
                // as the foreground moves left.
                Row(
                    modifier =
                        Modifier
                            .fillMaxHeight()
                            .width(endContentWidth * endFraction)
                            .clipToBounds(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    endContent(state, endFraction)
                }
            }
        }

        // Foreground content that follows the swipe offset
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .offset {
                        // The offset is read inside the lambda, so the position updates during
                        // layout without recomposing the foreground. It is clamped to swipeRange
                        // and then rounded to whole pixels.
                        IntOffset(
                            swipeOffset.coerceIn(swipeRange).roundToInt(),
                            0,
                        )
                    }.anchoredDraggable(
                        state = state,
                        orientation = Orientation.Horizontal,
                        flingBehavior =
                            AnchoredDraggableDefaults.flingBehavior(
                                state,
                                positionalThreshold = { distance -> distance * 0.5f },
                                animationSpec = spring(),
                            ),
                    ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The content receives both fractions, so it can respond to either side's reveal, for
            // example by fading as a panel opens.
            content(state, startFraction, endFraction)
        }
    }
}
