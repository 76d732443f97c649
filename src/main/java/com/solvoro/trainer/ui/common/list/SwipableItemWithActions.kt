/*
 * Draws a list item as two stacked layers: an actions row pinned to one edge, and a content box
 * drawn over it whose horizontal offset uncovers the actions. The content offset and the actions'
 * opacity are two Animatables, driven both by a LaunchedEffect that follows isRevealed and by drag
 * callbacks. Those callbacks snap the values while dragging and animate them to open or closed on
 * release. The measured width of the actions row bounds the offset in both paths.
 */
package com.solvoro.trainer.ui.common.list

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import kotlinx.coroutines.launch

/**
 * Item whose [content] slides horizontally to reveal the [actions] row behind it.
 * [isRevealed] expands or collapses it programmatically.
 */
@Composable
fun SwipeableItemWithActions(
		isRevealed: Boolean,
		modifier: Modifier = Modifier,
		contentAlignment: Alignment = Alignment.TopStart,
		actions: @Composable RowScope.() -> Unit,
		onExpanded: () -> Unit = {},
		onCollapsed: () -> Unit = {},
		content: @Composable () -> Unit
) {
	// Fixed to EndToStart, so the content only slides left (negative offsets) and the StartToEnd
	// branches below are not taken.
	val direction = SwipeDirection.EndToStart
	// Stays 0 until onSizeChanged on the actions row reports its width, so the open offset is 0
	// until then.
	var actionsWidth by remember { mutableFloatStateOf(0f) }
	val offsetValue = remember { Animatable(0f) }
	val opacityValue = remember { Animatable(0f) }
	val scope = rememberCoroutineScope()

	// Keying on actionsWidth as well re-runs the animation when the row is re-measured, so an item
	// that is already revealed moves to the new width. The onExpanded and onCollapsed callbacks
	// are not called from here.
	LaunchedEffect(key1 = isRevealed, key2 = actionsWidth) {
		if(isRevealed.not()) {
			offsetValue.animateTo(0f)
			opacityValue.animateTo(0f)
		} else {
			// Opening means shifting the content by exactly the actions width, negative for
			// EndToStart, so the row behind it is fully uncovered.
			if(direction != SwipeDirection.StartToEnd) offsetValue.animateTo(-actionsWidth) else offsetValue.animateTo(actionsWidth)
			opacityValue.animateTo(1f)

		}
	}

	val actionsAlignment: Alignment = when (direction) {
		SwipeDirection.StartToEnd -> Alignment.CenterStart
		SwipeDirection.EndToStart -> Alignment.CenterEnd
		SwipeDirection.Both -> Alignment.CenterEnd
	}

	Box(
			modifier = modifier,
			contentAlignment = contentAlignment
	) {

		// Declared before the content box, so it is drawn underneath and only shows where the
		// content has moved away.
		Row(
				modifier = Modifier
						.onSizeChanged { actionsWidth = it.width.toFloat() }
						.align(actionsAlignment)
						.alpha(opacityValue.value),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
		) {
			actions()
		}

		Box(
				modifier = Modifier
						.offset {
							IntOffset(offsetValue.value.roundToInt(), 0)
						}
						.pointerInput(actionsWidth) {
							detectHorizontalDragGestures(
									onHorizontalDrag = { _, dragAmount ->
										scope.launch {
											val nextValue: Float = if(direction == SwipeDirection.StartToEnd) {
												// from left to right (0 to +)
												(offsetValue.value + dragAmount).coerceIn(0f, actionsWidth)
											} else {
												// from right to left (0 to -)
												(offsetValue.value + dragAmount).coerceIn(-actionsWidth, 0f)
											}

											// Snapping rather than animating makes the content
											// follow the finger directly. Opacity tracks progress:
											// with a width of 200, an offset of -120 gives 0.6.
											offsetValue.snapTo(nextValue)
											opacityValue.snapTo(abs(nextValue) / actionsWidth)
										}
									},
									onDragEnd = {
										when {
											direction == SwipeDirection.StartToEnd && offsetValue.value >= actionsWidth / 2 -> {
												// from left to right (0 to +)
												scope.launch {
													offsetValue.animateTo(actionsWidth)
													opacityValue.animateTo(1f)
													// Runs only after both animations finish, because
													// each animateTo suspends in this coroutine.
													onExpanded()
												}
											}

											// The item opens if the drag passes half the width.
											// With a width of 200, releasing at -120 opens it to
											// -200, while releasing at -80 falls through and
											// closes it.
											direction == SwipeDirection.EndToStart && offsetValue.value <= -actionsWidth / 2 -> {
												// from right to left (0 to -)
												scope.launch {
													offsetValue.animateTo(-actionsWidth)
													opacityValue.animateTo(1f)
													onExpanded()
												}
											}

											else -> {
												scope.launch {
													offsetValue.animateTo(0f)
													opacityValue.animateTo(0f)
													// Also called when the drag ends while the item is
													// already closed, because any release short of the
													// threshold lands here.
													onCollapsed()
												}
											}
										}


									}
						)
				},
				contentAlignment = contentAlignment
		) {
			content()
		}
	}

}
