package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.MediaQuality
import com.solvoro.trainer.ui.media.MediaProvider
import kotlin.math.min

@Composable
fun CompositeElementMedia(
  element: ElementInfo,
  alternatives: List<ElementInfo>,
  mediaQuality: MediaQuality,
  modifier: Modifier = Modifier,
  maxElements: Int = 6,
  playVideo: Boolean
) {
  // Media availability is checked again only when the element changes, not on every recomposition.
  val isAvailable = remember(element) { MediaProvider().hasMedia(element) }
  // fall back to the alternatives when the element itself has no media
  if (!isAvailable) {
    // If the alternatives list is empty, nothing is drawn.
    CompositeElementMedia(alternatives, mediaQuality, modifier, maxElements, playVideo)
  } else {
    ElementMedia(element, mediaQuality, modifier, playVideo)
  }
}

@Composable
fun CompositeElementMedia(
  elements: List<ElementInfo>,
  mediaQuality: MediaQuality,
  modifier: Modifier = Modifier,
  maxElements: Int,
  playVideo: Boolean
) {
  // An empty list draws nothing at all.
  if (elements.isEmpty()) return
  val count = min(elements.size, maxElements)
  // for 1 element, just render normally
  if (count == 1) {
    // A single item gets the caller's modifier directly, without the inner padding or rounded
    // clip.
    ElementMedia(elements[0], mediaQuality, modifier, playVideo)
    return
  }

  // overlap media pads
  val overlap = 4.dp
  val overlapCorner = 4.dp
  // With video playing, each tile is inset by 4dp on every side, so neighbouring tiles end up 8dp
  // apart. Otherwise tiles fill their slots edge to edge.
  val modifierMediaWithinComposite =
      if (playVideo) Modifier.padding(overlap).clip(RoundedCornerShape(overlapCorner))
      else Modifier

  BoxWithConstraints(modifier) {
    val density = LocalDensity.current
    // Constraints are in pixels, so they are converted to dp for the layouts. For example, 1080 px
    // at density 2.75 is about 392.7dp.
    val componentSize =
        DpSize(
            density.run { constraints.maxWidth.toDp() },
            density.run { constraints.maxHeight.toDp() },
        )
    val first = elements[0]
    when (count) {
      2 -> ElementMedia2(this, first, elements[1], mediaQuality, playVideo, modifierMediaWithinComposite, componentSize)
      3 -> ElementMedia3(this, first, elements[1], elements[2], mediaQuality, playVideo, modifierMediaWithinComposite, componentSize)
      4 -> ElementMedia4(first, elements[1], elements[2], elements[3], mediaQuality, playVideo, modifierMediaWithinComposite, componentSize)
      // handle more than 4 media items
      else ->
          HandleMoreThan4Elements(
              this,
              elements,
              mediaQuality,
              playVideo,
              modifierMediaWithinComposite,
              componentSize,
          )
    }
  }
}

@Composable
private fun HandleMoreThan4Elements(
  boxScope: BoxScope,
  elements: List<ElementInfo>,
  mediaQuality: MediaQuality,
  playVideo: Boolean,
  modifierMediaWithinComposite: Modifier,
  componentSize: DpSize
) {
  // low quality or exactly five elements use the five-item layout, otherwise six items are shown
  when {
    // Low quality always takes the five-item layout, even when six or more items are available.
    mediaQuality == MediaQuality.low || elements.size == 5 ->
        ElementMedia5(
            boxScope,
            elements[0],
            elements[1],
            elements[2],
            elements[3],
            elements[4],
            mediaQuality,
            playVideo,
            modifierMediaWithinComposite,
            componentSize,
        )
    else ->
        ElementMedia6(
            boxScope,
            elements[0],
            elements[1],
            elements[2],
            elements[3],
            elements[4],
            elements[5],
            mediaQuality,
            playVideo,
            modifierMediaWithinComposite,
            componentSize,
        )
  }
}
