/*
 * Chooses and lays out the pictures or videos that stand for a training element, a task or a
 * category on the workout screens. An element with its own media shows it directly. Otherwise the
 * helper functions walk its tasks, and for exercise sets their items, to gather sub-elements with
 * media, removing duplicates and putting the most frequent first. The list overload of
 * CompositeElementMedia caps that list at maxElements and picks a layout for two to six items: low
 * quality selects overlay layouts and other qualities select grids. Inside each layout,
 * rememberPlayToken moves an index every three seconds, so at most one tile in that layout plays
 * video at a time.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.material3.LocalContentColor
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
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.workout.Workout
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import kotlin.math.min
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import androidx.compose.runtime.setValue
import com.solvoro.trainer.model.workout.entities.Media

/**
 * Builds a Coil request for the category's image with crossfade on, and tints the image only when
 * a color is given; a null color leaves it untinted.
 */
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
    AsyncImage(
        request,
        contentDescription = category.name,
        modifier = modifier,
        colorFilter = color?.let { ColorFilter.tint(it) }
    )
}


/**
 * Thumbnail form of CompositeElementMedia: always low quality, never plays video, and shows up to
 * five items by default.
 */
@Composable
fun CompositeElementImage(
    element: ElementInfo,
    modifier: Modifier = Modifier,
    maxElements: Int = 5
) {
    CompositeElementMedia(element, MediaQuality.low, modifier, maxElements, false)
}

/**
 * Thumbnail form for a task, routed through CompositeTaskMedia so the task's stages can supply the
 * images when its element has no media of its own.
 */
@Composable
fun CompositeTaskImage(
    task: ElementTask,
    modifier: Modifier = Modifier,
    maxElements: Int = 5
) {
    CompositeTaskMedia(task, mediaQuality = MediaQuality.low, modifier, maxElements, playVideo = false)
}

/**
 * Renders a task's media. A rest element, or an element with its own media, is shown as it is;
 * otherwise the distinct stage elements that have media are laid out by the list overload.
 */
@Composable
fun CompositeTaskMedia(
    task: ElementTask,
    mediaQuality: MediaQuality,
    modifier: Modifier = Modifier,
    maxElements: Int,
    playVideo: Boolean
) {
    if (task.element.type == ElementType.Rest) {
        // Specialized media for "REST"
        ElementMedia(task.element, mediaQuality, modifier, playVideo)
    } else {
        // ✅ ALWAYS call these hooks, regardless of conditions
        val hasWorkoutOverride = remember(task.element) {
            MediaProvider().hasMedia(task.element)
        }

        // Starts with the task's own element so the first frame has something to show; keyed on
        // task, so a new task resets to that single element until the effect below replaces it.
        val contentElements = remember(task) {
            mutableStateOf(listOf(task.element as ElementInfo))
        }

        // Runs after composition and again whenever task changes; if getTaskContentInfo returns an
        // empty list, the list overload draws nothing.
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

/**
 * Single-element entry point. Rest elements and elements with their own media go straight to
 * ElementMedia; for any other element, its contents are gathered and shown as a composite, with
 * the element type's image as the fallback.
 */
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
        val hasMedia = remember(element) { MediaProvider().hasMedia(element) }
        if (hasMedia) {
            ElementMedia(element, mediaQuality, modifier, playVideo)
        } else {
            // Without own media, show the media of the contained elements
            val content = remember(element) { mutableStateOf<List<ElementInfo>>(listOf()) }
            LaunchedEffect(element) {
                content.value = getContentInfo(element)
            }
            // This also covers elements whose contents yield nothing, such as an element that is
            // neither an ExercisesSet nor a Workout, because getElementTasks returns an empty list
            // for those.
            if (content.value.isEmpty()) {
                ElementTypeImage(element.type, modifier)
            } else {
                CompositeElementMedia(content.value, mediaQuality, modifier, maxElements, playVideo)
            }
        }
    }
}

/**
 * Collects the elements of the task's stages, skips rest elements and elements without media, and
 * returns them without duplicates, most frequent first; stages A, B, A, rest, C give A, B, C.
 */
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

/**
 * Ranks categories by how often they appear among the non-rest task elements of element. For an
 * ExercisesSet, each of its items adds its own categories as well.
 */
fun getMainCategories(element: ElementInfo): List<Category> {
    val result = mutableMapOf<Category, Int>()
    val nested = mutableListOf<TrainingElement>()
    getElementTasks(element).asSequence()
        .map { it.element }
        .filter { it.type != ElementType.Rest }
        .forEach {
            // Only the first three categories of each direct element count, while nested items
            // count every category. A direct element with categories X, Y, Z, W adds 1 to X, Y and
            // Z only.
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
    // Counts X=3, Y=1, Z=3 give X, Z, Y: sortedByDescending is stable, and mutableMapOf keeps
    // first-insertion order, so ties stay in the order first seen.
    return result.entries.sortedByDescending { it.value }.map { it.key }
}

/**
 * Gathers elements with media from up to two levels below element; rest elements are filtered out
 * only at the first level.
 */
fun getContentInfo(element: ElementInfo): List<ElementInfo> {
    val provider = MediaProvider()
    val list = getElementTasks(element)
        .asSequence()
        .map { it.element }
        .filter { it.type != ElementType.Rest }
        .toList()

    val withMedia = mutableListOf<ElementInfo>()
    val withoutMedia = mutableListOf<ElementInfo>()
    // A direct element with media is kept, and an ExercisesSet without media hands its items to
    // the second pass. Any other element without media is dropped.
    list.forEach {
        if (provider.hasMedia(it)) {
            withMedia.add(it)
        } else if (it is ExercisesSet) {
            withoutMedia.addAll(it.content.items.map { item -> item.element })
        }
    }
    // Second pass: items with media are kept, and a nested ExercisesSet without media adds all of
    // its own items with no further media or rest check.
    withoutMedia.forEach {
        if (provider.hasMedia(it)) {
            withMedia.add(it)
        } else {
            if (it is ExercisesSet) {
                withMedia.addAll(it.content.items.map { item -> item.element })
            }
        }
    }
    // An element reached by several paths counts once per path, so it ranks higher in the result.
    return withMedia.toDistinctByFrequency()
}

// Distinct elements, most frequent first
private fun List<ElementInfo>.toDistinctByFrequency(): List<ElementInfo> {
    // Counts duplicates by ElementInfo equality in a map that keeps first-insertion order; A, B,
    // B, C give counts 1, 2, 1 and the result B, A, C, with ties in the order first seen.
    val map = mutableMapOf<ElementInfo, Int>()
    forEach { map.put(it, (map[it] ?: 0) + 1) }
    return map.entries.sortedByDescending { it.value }.map { it.key }
}

/**
 * Only ExercisesSet and Workout expose tasks; every other element type yields an empty list, which
 * callers treat as having no content.
 */
internal fun getElementTasks(element: ElementInfo): List<ElementTask> {
    return when (element) {
        is ExercisesSet -> element.content.items
        is Workout -> element.content.items
        else -> listOf()
    }
}

/**
 * Shows element's own media when it has any; otherwise it lays out the given alternatives through
 * the list overload, which draws nothing if alternatives is empty.
 */
@Composable
fun CompositeElementMedia(
  element: ElementInfo,
  alternatives: List<ElementInfo>,
  mediaQuality: MediaQuality,
  modifier: Modifier = Modifier,
  maxElements: Int = 6,
  playVideo: Boolean
) {
  // Keyed only on element, so a changed alternatives list is used directly without repeating the
  // media check.
  val isAvailable = remember(element) { MediaProvider().hasMedia(element) }
  // fall back to the alternatives when the element itself has no media
  if (!isAvailable) {
    CompositeElementMedia(alternatives, mediaQuality, modifier, maxElements, playVideo)
  } else {
    ElementMedia(element, mediaQuality, modifier, playVideo)
  }
}

/**
 * Lays out at most maxElements items of elements inside a BoxWithConstraints and sizes each layout
 * from the box's maximum constraints.
 */
@Composable
fun CompositeElementMedia(
  elements: List<ElementInfo>,
  mediaQuality: MediaQuality,
  modifier: Modifier = Modifier,
  maxElements: Int,
  playVideo: Boolean
) {
  if (elements.isEmpty()) return
  // Seven elements with maxElements 5 give count 5 and the five-item layout; with maxElements 6
  // and a quality other than low, they give the six-item layout fed with the first six.
  val count = min(elements.size, maxElements)
  // for 1 element, just render normally
  if (count == 1) {
    ElementMedia(elements[0], mediaQuality, modifier, playVideo)
    return
  }

  // overlap media pads
  val overlap = 4.dp
  val overlapCorner = 4.dp
  // Padding and rounded clipping separate the tiles only while video may play; thumbnails with
  // playVideo false get neither.
  val modifierMediaWithinComposite =
      if (playVideo) Modifier.padding(overlap).clip(RoundedCornerShape(overlapCorner))
      else Modifier

  BoxWithConstraints(modifier) {
    val density = LocalDensity.current
    // Constraints are in pixels, so they are turned into dp with the current density before the
    // layouts divide them; a 300 by 200 dp box gives 150 by 100 dp halves.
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
              elements.take(count),
              mediaQuality,
              playVideo,
              modifierMediaWithinComposite,
              componentSize,
          )
    }
  }
}

/**
 * Chooses between five and six tiles. count is above four on this path and is not five in the else
 * branch, so that branch always gets at least six elements.
 */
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
    // With low quality a sixth element is never shown, even when maxElements allows it.
    mediaQuality == MediaQuality.low || elements.size == 5 ->
        boxScope.ElementMedia5(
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
        boxScope.ElementMedia6(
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

// Two composables that place a pair of element media views, either overlaid
// in a box or side by side in a row.
@Composable
private fun ElementMedia2(
    scope: BoxScope,
    e1: ElementInfo,
    e2: ElementInfo,
    quality: MediaQuality,
    implicitPlay: Boolean,
    modifier: Modifier,
    size: DpSize,
) {
    // Alternates which of the two views plays its video.
    val playOrdinal by rememberPlayToken(2, 3000)
    // Low quality selects the portrait overlay in CompositeMediaView2, and other qualities place
    // the pair side by side; each slot plays only when the token matches its index.
    CompositeMediaView2(
        scope,
        { m -> ElementMedia(e1, quality, m, implicitPlay && playOrdinal == 0) },
        { m -> ElementMedia(e2, quality, m, implicitPlay && playOrdinal == 1) },
        quality == MediaQuality.low,
        modifier,
        size,
    )
}

/**
 * Places two content slots, passing each one a Modifier that already carries its size, with the
 * caller's modifier appended after the size.
 */
@Composable
private fun CompositeMediaView2(
    scope: BoxScope,
    content1: @Composable (Modifier) -> Unit,
    content2: @Composable (Modifier) -> Unit,
    portrait: Boolean,
    modifier: Modifier,
    size: DpSize,
) {
    // Dividing a DpSize halves both dimensions, so a 200 by 120 dp box gives 100 by 60 dp tiles.
    val ns = size / 2
    if (portrait) {
        // Portrait: the first item fills the whole box, and the half-size second item is drawn
        // afterwards at the bottom-end corner, overlapping it, with its top-start corner rounded.
        Box(with(scope) { Modifier.align(Alignment.TopStart) }.size(size)) {
            content1(Modifier.size(size).then(modifier))
        }
        Box(with(scope) { Modifier.align(Alignment.BottomEnd) }.size(ns)) {
            content2(
                Modifier.size(ns)
                    .clip(RoundedCornerShape(topStart = 4.dp))
                    .then(modifier)
            )
        }
    } else {
        // Both items share one modifier, so together they take the full width and half the height.
        val itemModifier = Modifier.size(ns).then(modifier)
        Row {
            content1(itemModifier)
            content2(itemModifier)
        }
    }
}

// Lays out three element media items; the play token decides which of them
// plays its video at a time.
@Composable
private fun ElementMedia3(
    scope: BoxScope,
    firstInfo: ElementInfo,
    secondInfo: ElementInfo,
    thirdInfo: ElementInfo,
    quality: MediaQuality,
    playVideo: Boolean,
    modifier: Modifier,
    size: DpSize
) {
    val playToken = rememberPlayToken(3, 3000)
    // Low quality: the first item fills the box, and the second and third sit at its right edge on
    // top of it.
    if (quality == MediaQuality.low) {
        val modifier2 = with(scope) {
            Modifier
                .size(size)
                .align(Alignment.TopStart)
        }
        // A 200 dp square box gives 80 dp side tiles.
        val smallSize = size * 2 / 5
        val modifier3 = Modifier
            .size(smallSize)
            .then(modifier)
        Box(modifier = modifier2, contentAlignment = Alignment.TopStart) {
            ElementMedia(
                element = firstInfo,
                mediaQuality = quality,
                modifier = Modifier
                    .size(size)
                    .then(modifier),
                playVideo = playVideo && playToken.value == 0
            )
            // The weighted spacer makes the column take the box's full height, which pushes the
            // third item to the bottom-end corner; each small tile rounds the corner that faces
            // the large item.
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ElementMedia(
                    modifier = Modifier
                        .then(modifier3)
                        .size(smallSize)
                        .clip(RoundedCornerShape(0.dp, 0.dp, 0.dp, 4.dp)),
                    element = secondInfo,
                    mediaQuality = quality,
                    playVideo = playVideo && playToken.value == 1
                )
                Spacer(modifier = Modifier.weight(1F))
                ElementMedia(
                    modifier = Modifier
                        .then(modifier3)
                        .size(smallSize)
                        .clip(RoundedCornerShape(4.dp, 0.dp, 0.dp, 0.dp)),
                    element = thirdInfo,
                    mediaQuality = quality,
                    playVideo = playVideo && playToken.value == 2
                )
            }
        }
    } else {
        // Other qualities: half-size tiles, two in a row on top and the third centered below them.
        val smallSize = size / 2
        val modifier3 = Modifier
            .size(smallSize)
            .then(modifier)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ElementMedia(
                    modifier = modifier3,
                    element = firstInfo,
                    mediaQuality = quality,
                    playVideo = playVideo && playToken.value == 0
                )
                ElementMedia(
                    modifier = modifier3,
                    element = secondInfo,
                    mediaQuality = quality,
                    playVideo = playVideo && playToken.value == 1
                )
            }
            ElementMedia(
                modifier = modifier3
                    .size(smallSize),
                element = thirdInfo,
                mediaQuality = quality,
                playVideo = playVideo && playToken.value == 2
            )
        }
    }
}

@Composable
private fun ElementMedia4(
    element1: ElementInfo,
    element2: ElementInfo,
    element3: ElementInfo,
    element4: ElementInfo,
    mediaQuality: MediaQuality,
    playVideo: Boolean,
    itemModifier: Modifier,
    size: DpSize,
) {
    // Both rows split the height evenly by weight, and within a row the two tiles split the width
    // by weight.
    val mediaModifier = Modifier.size(size / 2).then(itemModifier)

    // Only the element whose index matches the play token plays its video.
    val currentPlaying =
        rememberPlayToken(4, 3000)

    Column {
        Row(modifier = Modifier.weight(1f)) {
            ElementMedia(
                element = element1,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 0,
            )

            ElementMedia(
                element = element2,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 1,
            )
        }

        Row(modifier = Modifier.weight(1f)) {
            ElementMedia(
                element = element3,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 2,
            )

            ElementMedia(
                element = element4,
                mediaQuality = mediaQuality,
                modifier = mediaModifier.weight(1f),
                playVideo = playVideo && currentPlaying.value == 3,
            )
        }
    }
}

// Only the element whose index matches the play token plays
@Composable
private fun BoxScope.ElementMedia5(
    info1: ElementInfo,
    info2: ElementInfo,
    info3: ElementInfo,
    info4: ElementInfo,
    info5: ElementInfo,
    quality: MediaQuality,
    play: Boolean,
    modifier: Modifier,
    size: DpSize
) {
    // One token cycles through five indices, so each tile plays for three seconds out of every
    // fifteen.
    val play1Token = rememberPlayToken(5,3000)
    if (quality == MediaQuality.low) {
        // Four elements in the corners, the fifth centred on top of them
        val mainSize = size / 2
        // A 200 dp square gives 100 dp corner tiles and a 90 dp center tile; the center tile is
        // drawn last, so it covers the inner corners of the other four.
        val smallSize = size * 9 / 20
        val mainModifier = Modifier.size(mainSize).then(modifier)
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info1, quality, mainModifier, playVideo = play && play1Token.value == 0)
                Spacer(Modifier.weight(1f))
                ElementMedia(info2, quality, mainModifier, playVideo = play && play1Token.value == 1)
            }
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                ElementMedia(info3, quality, mainModifier, playVideo = play && play1Token.value == 2)
                Spacer(Modifier.weight(1f))
                ElementMedia(info4, quality, mainModifier, playVideo = play && play1Token.value == 3)
            }
        }
        ElementMedia(info5, quality, Modifier.size(smallSize).then(modifier).align(Alignment.Center).clip(
            RoundedCornerShape(4.dp)) , playVideo = play && play1Token.value == 4)
    } else {
        // Other qualities: third-size tiles, three in the first row and two in the second, with
        // the Column centering the shorter row.
        val innerSize = size / 3
        val mainModifier = Modifier.size(innerSize).then(modifier)
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info1, quality, mainModifier, playVideo = play && play1Token.value == 0)
                ElementMedia(info2, quality, mainModifier, playVideo = play && play1Token.value == 1)
                ElementMedia(info3, quality, mainModifier, playVideo = play && play1Token.value == 2)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                ElementMedia(info4, quality, mainModifier, playVideo = play && play1Token.value == 3)
                ElementMedia(info5, quality, mainModifier, playVideo = play && play1Token.value == 4)
            }
        }
    }
}

// Lays out six element media, either as two stacked boxes of three (low quality) or as two rows of three.
// Only one element plays its video at a time, chosen by the rotating play token.
@Composable
private fun BoxScope.ElementMedia6(
    element1: ElementInfo,
    element2: ElementInfo,
    element3: ElementInfo,
    element4: ElementInfo,
    element5: ElementInfo,
    element6: ElementInfo,
    mediaQuality: MediaQuality,
    playVideo: Boolean,
    itemModifier: Modifier,
    size: DpSize,
) {
    // Six indices at three seconds each make an eighteen-second cycle.
    val playToken = rememberPlayToken(6, 3000)

    if (mediaQuality == MediaQuality.low) {
        // Low quality: each half-height box holds three tiles at 2/5 of the full size, 80 dp in a
        // 200 dp square. The bottom-center tile is declared last, so it is drawn over the upper
        // two where they overlap.
        val elementSize = Modifier.size(size * 2 / 5).then(itemModifier)
        Column {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                ElementMedia(
                    element = element1,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopStart),
                    playVideo = playVideo && playToken.value == 0,
                )
                ElementMedia(
                    element = element3,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopEnd),
                    playVideo = playVideo && playToken.value == 2,
                )

                ElementMedia(
                    element = element2,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.BottomCenter),
                    playVideo = playVideo && playToken.value == 1,
                )
            }

            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                ElementMedia(
                    element = element4,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopStart),
                    playVideo = playVideo && playToken.value == 3,
                )
                ElementMedia(
                    element = element6,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.TopEnd),
                    playVideo = playVideo && playToken.value == 5,
                )
                ElementMedia(
                    element = element5,
                    mediaQuality = mediaQuality,
                    modifier = elementSize.align(Alignment.BottomCenter),
                    playVideo = playVideo && playToken.value == 4,
                )
            }
        }
    } else {
        // Other qualities: two rows of three tiles, each a third of the box.
        val elementSize = Modifier.size(size / 3).then(itemModifier)
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // -- First row of elements --
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                ElementMedia(
                    element = element1,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 0,
                )

                ElementMedia(
                    element = element2,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 1,
                )

                ElementMedia(
                    element = element3,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 2,
                )
            }

            // -- Second row of elements --
            Row(verticalAlignment = Alignment.Top) {
                ElementMedia(
                    element = element4,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 3,
                )

                ElementMedia(
                    element = element5,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 4,
                )

                ElementMedia(
                    element = element6,
                    mediaQuality = mediaQuality,
                    modifier = elementSize,
                    playVideo = playVideo && playToken.value == 5,
                )
            }
        }
    }
}

// Cycles the token through 0 until count, advancing every playTimeMillis; stays -1 when there is nothing to play.
@Composable
fun rememberPlayToken(count: Int, playTimeMillis: Int): MutableState<Int>
{
	// A non-positive count gives a state fixed at -1, so no index comparison in the layouts
	// matches and nothing plays.
	if (count <= 0)
		return remember { mutableStateOf(-1) }
	
	// Unkeyed, so the state survives recompositions; only the effect restarts when count changes,
	// and it resets the token to 0.
	val playToken = remember { mutableStateOf(0) }
	
	LaunchedEffect(count)
	{
		// With count 3 and 3000 ms, the token is 0 from 0 s, 1 from 3 s, 2 from 6 s, and 0 again
		// at 9 s. The loop ends only when the effect is cancelled, on leaving composition or when
		// count changes.
		var tmpPlayToken = 0
		while (true)
		{
			playToken.value = tmpPlayToken
			delay(playTimeMillis.toLong())
			tmpPlayToken++
			if (tmpPlayToken >= count)
				tmpPlayToken = 0
		}
	}
	
	return playToken
}

// Shows the element's main category, two of them combined, or the tag image when there is none.
@Composable
fun MainCategoryImage(element: ElementInfo, modifier: Modifier = Modifier) {
    // Starts from the element's own category list so something shows at once, then the effect
    // replaces it with the ranked categories. An element without tasks ranks to an empty list and
    // switches to the tag image.
    var mainCategories by remember(element) { mutableStateOf<List<Category>>(element.categories.categories) }
    LaunchedEffect(element) {
        mainCategories = getMainCategories(element)
    }

    if (mainCategories.isEmpty()) {
        TagImage(media = Media(""), type = element.type, modifier = modifier)
    } else {
        BoxWithConstraints(modifier = modifier) {
            val boxSize = with(LocalDensity.current) {
                DpSize(
                    width = constraints.maxWidth.toDp(),
                    height = constraints.maxHeight.toDp()
                )
            }
            // Only the top two ranked categories are shown: one fills the box, and two use the
            // portrait overlay with the second at half size in the bottom-end corner.
            if (mainCategories.size == 1) {
                CategoryImage(mainCategories[0], modifier = Modifier.size(boxSize))
            } else if (mainCategories.size > 1) {
                CompositeMediaView2(
                    this,
                    {
                        CategoryImage(mainCategories[0], modifier = it)
                    },
                    {
                        CategoryImage(mainCategories[1], modifier = it)
                    },
                    true,
                    Modifier.fillMaxWidth(),
                    boxSize
                )
            }
        }
    }
}

@Composable
fun CategoryImage(category: Category, modifier: Modifier) {
    CategoryIcon(category = category, modifier = modifier, color = null)
}

@Composable
fun ElementMainCategory(element: ElementInfo, modifier: Modifier = Modifier, color: Color? = null) {
    // Read once per element instance, so a later change to mainCategory on the same instance is
    // not picked up.
    val mainCategory = remember(element) {
        element.mainCategory
    }
    if (mainCategory != null) {
        CategoryIcon(
            category = mainCategory,
            color = color,
            modifier = modifier
        )
    } else {
        // Falls back to the type image, tinted with the given color or else the current content
        // color, whereas CategoryIcon leaves a null color untinted.
        ElementTypeImage(
            type = element.type,
            color = color ?: LocalContentColor.current,
            modifier = modifier
        )
    }
}
