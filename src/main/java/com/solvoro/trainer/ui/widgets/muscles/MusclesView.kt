/*
 * Draws a front-and-back body diagram in Compose, either highlighting a set of selected muscles or
 * fading each muscle by an involvement rate. The expandable chip, the bottom-sheet selector and
 * the filter all render the diagram through the generic two-side MusclesView. That view puts a
 * front and a back SideView next to each other. Each SideView stacks the per-muscle overlay
 * images, the placeholder body, an optional empty-body layer and an optional touch layer in one
 * Box. Image lookup picks a front or back table by side, and muscles that table does not list fall
 * back to the empty body image. The selection set is owned by callers and changes only through the
 * onTouch, onRemoved and onClear callbacks; the one piece of local state is the expanded flag.
 */
package com.solvoro.trainer.ui.widgets.muscles

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.body_placeholder
import telmeto.shared.generated.resources.ic_body
import telmeto.shared.generated.resources.muscles
import telmeto.shared.generated.resources.muscles_abs
import telmeto.shared.generated.resources.muscles_anterior_deltoids
import telmeto.shared.generated.resources.muscles_biceps
import telmeto.shared.generated.resources.muscles_calves
import telmeto.shared.generated.resources.muscles_external_rotators
import telmeto.shared.generated.resources.muscles_forearms
import telmeto.shared.generated.resources.muscles_glutes
import telmeto.shared.generated.resources.muscles_hamstrings
import telmeto.shared.generated.resources.muscles_hip_flexors
import telmeto.shared.generated.resources.muscles_lats
import telmeto.shared.generated.resources.muscles_lower_chest
import telmeto.shared.generated.resources.muscles_lower_trapezius
import telmeto.shared.generated.resources.muscles_lumbar
import telmeto.shared.generated.resources.muscles_obliques
import telmeto.shared.generated.resources.muscles_quadriceps
import telmeto.shared.generated.resources.muscles_posterior_deltoids
import telmeto.shared.generated.resources.muscles_serratus
import telmeto.shared.generated.resources.muscles_lateral_deltoids
import telmeto.shared.generated.resources.muscles_tibialis
import telmeto.shared.generated.resources.muscles_triceps
import telmeto.shared.generated.resources.muscles_upper_chest
import telmeto.shared.generated.resources.muscles_upper_trapezius
import telmeto.shared.generated.resources.muscles_full_body

// Chip open with involve rate
@Composable
fun MusclesExpanding(
    modifier: Modifier = Modifier,
    involveRate: Map<Muscles, Float>,
) {
    // Held with remember, so the panel starts collapsed each time this composable enters
    // composition.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The chip's selected state mirrors expanded, and each click flips it, so the chip looks
        // pressed exactly while the diagram is shown.
        MusclesButton(
            modifier = Modifier
                .padding(start = 4.dp, end = 4.dp)
                .align(Alignment.End),
            enabled = expanded,
            onClick = { expanded = !expanded },
        )
        // The named expanded argument selects the three-parameter overload below, not a recursive
        // call to this one.
        MusclesExpanding(
            modifier = Modifier.fillMaxWidth(),
            involveRate = involveRate,
            expanded = expanded,
        )
    }
}

// On - Off chip
@Composable
fun MusclesButton(modifier: Modifier, enabled: Boolean, onClick: () -> Unit) {
    ElementFilterChip(
        modifier = modifier,
        filterLabel = stringResource(Res.string.muscles),
        onClick = onClick,
        selected = enabled,
        leadingIcon = painterResource(Res.drawable.ic_body),
    )
}

// Only Opened with involve rate
@Composable
fun MusclesExpanding(
    modifier: Modifier = Modifier,
    involveRate: Map<Muscles, Float>,
    expanded: Boolean,
) {
    // The Column stays composed even when empty, so animateContentSize can animate its height from
    // zero to the diagram's height and back over 300 ms.
    Column(
        modifier = modifier.animateContentSize(tween(durationMillis = 300, easing = LinearOutSlowInEasing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When collapsed the diagram is not composed at all, so none of its images are requested
        // until the first expansion.
        if (expanded) {
            MusclesView(modifier = Modifier.fillMaxWidth(), involveRate = involveRate)
        }
    }
}

/**
 * Opt-in is needed because rememberModalBottomSheetState is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusclesSelectDialog(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    onTouch: (Muscles) -> Unit,
    onRemoved: (Muscles) -> Unit,
    onClear: () -> Unit,
    onDismiss: () -> Unit,
) {
    val skipPartiallyExpanded = true
    // With partial expansion skipped, the sheet opens straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    // onDismiss is passed positionally as the first argument of the project's ModalBottomSheet.
    ModalBottomSheet(
        onDismiss,
        sheetState = sheetState,
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The caller's modifier is forwarded to MusclesFilter rather than used on this Column,
            // and no onClose is passed, so the sheet shows no close button.
            MusclesFilter(
                modifier = modifier,
                selected = selected,
                onTouch = onTouch,
                onRemoved = onRemoved,
                onClear = onClear,
            )
        }
        BottomControlsSpacer()
    }
}

@Composable
fun MusclesFilter(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    onTouch: (Muscles) -> Unit,
    onRemoved: (Muscles) -> Unit,
    onClear: () -> Unit,
    onClose: (() -> Unit)? = null
) {
    // The modifier parameter is applied to the diagram inside the Box, not to this outer Column.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
            // The close button is composed only when a callback is supplied, aligned to the
            // top-right corner of the diagram's Box.
            if (onClose != null) {
                IconButton(
                    modifier = Modifier
                        .padding(8.dp)
                        .align(Alignment.TopEnd),
                    onClick = onClose,
                ) { // Close filter
                    Icon(Icons.Default.Close, "Close filter")
                }
            }
            MusclesView(
                modifier = modifier,
                selected = selected,
                onTouch = onTouch,
            )
        }
        // The chip row and the clear button appear only once at least one muscle is selected, so
        // an empty selection adds no height.
        if (selected.isNotEmpty()) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Weight 1 gives the chip list all width left after the clear button, so the
                // button stays visible however many chips there are.
                LazyRow(modifier = Modifier.weight(1f)) {
                    // A Set has no index, so each item walks the set with elementAt; chips
                    // therefore appear in the set's iteration order, and every lookup costs time
                    // linear in the set's size.
                    items(selected.size) { index ->
                        val muscle = selected.elementAt(index)
                        MuscleChip(
                            muscles = muscle,
                            onRemoved = onRemoved,
                        )
                    }
                }
                // One tap reports onClear once; removing single muscles goes through the chips'
                // close icons instead.
                IconButton(
                    modifier = Modifier.padding(4.dp),
                    onClick = onClear,
                ) { // Clear selected
                    Icon(Icons.Default.Clear, "Clear muscles filter")
                }
            }
        }
    }
}

@Composable
fun MuscleChip(muscles: Muscles, onRemoved: (Muscles) -> Unit) {
    // The chip itself ignores clicks and is never shown as selected; only the trailing close icon
    // reports a removal through onRemoved.
    InputChip(
        selected = false,
        modifier = Modifier.padding(2.dp),
        onClick = { },
        label = {
            Text(
                text = stringResource(musclesString(muscles)),
                style = MaterialTheme.typography.labelSmall,
            )
        },
        trailingIcon = {
            Icon(
                Icons.Default.Close,
                contentDescription = "Remove ${muscles.name}", // TODO Localization
                modifier = Modifier
                    .size(InputChipDefaults.IconSize)
                    .clickable { onRemoved(muscles) },
            )
        },
    )
}

/**
 * The when has no else branch, so as an expression it compiles only while every Muscles case is
 * listed; adding a muscle requires a string entry here.
 */
private fun musclesString(muscles: Muscles): StringResource {
    return when (muscles) {
        Muscles.Abs -> Res.string.muscles_abs
        Muscles.AnteriorDeltoids -> Res.string.muscles_anterior_deltoids
        Muscles.Biceps -> Res.string.muscles_biceps
        Muscles.Calves -> Res.string.muscles_calves
        Muscles.ExternalRotators -> Res.string.muscles_external_rotators
        Muscles.Forearms -> Res.string.muscles_forearms
        Muscles.Glutes -> Res.string.muscles_glutes
        Muscles.Hamstrings -> Res.string.muscles_hamstrings
        Muscles.HipFlexors -> Res.string.muscles_hip_flexors
        Muscles.Lats -> Res.string.muscles_lats
        Muscles.LowerChest -> Res.string.muscles_lower_chest
        Muscles.LowerTrapezius -> Res.string.muscles_lower_trapezius
        Muscles.Lumbar -> Res.string.muscles_lumbar
        Muscles.Obliques -> Res.string.muscles_obliques
        Muscles.Quadriceps -> Res.string.muscles_quadriceps
        Muscles.PosteriorDeltoids -> Res.string.muscles_posterior_deltoids
        Muscles.Serratus -> Res.string.muscles_serratus
        Muscles.LateralDeltoids -> Res.string.muscles_lateral_deltoids
        Muscles.Tibialis -> Res.string.muscles_tibialis
        Muscles.Triceps -> Res.string.muscles_triceps
        Muscles.UpperChest -> Res.string.muscles_upper_chest
        Muscles.UpperTrapezius -> Res.string.muscles_upper_trapezius
        Muscles.FullBody -> Res.string.muscles_full_body
    }
}

// Create from muscle set
@Composable
fun MusclesView(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    onTouch: ((Muscles) -> Unit)? = null,
) {
    // Each selected muscle is drawn at full opacity, and the empty view adds nothing, so only the
    // placeholder body appears beneath.
    MusclesView(
        modifier = modifier,
        selected = selected,
        muscleView = { muscle, side ->
            MuscleView(muscle, side)
        },
        emptyView = { },
        onTouch = onTouch,
    )
}

// Show muscles in rate
@Composable
fun MusclesView(
    modifier: Modifier = Modifier,
    involveRate: Map<Muscles, Float>,
    onTouch: ((Muscles) -> Unit)? = null,
) {
    // The map's keys become the selected set and each overlay's opacity comes from its rate. For
    // example, with {Biceps to 0.5, Lats to 1.3}, Biceps is drawn on the front at alpha 0.5. Lats
    // has no front image, so the empty front body is drawn at alpha 1 after coercion, and the back
    // lats image is drawn at alpha 1.
    MusclesView(
        modifier = modifier,
        selected = involveRate.keys.toSet(),
        muscleView = { muscle, side ->
            MuscleView(muscle, side, involveRate[muscle] ?: 1.0f)
        },
        emptyView = { side ->
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(emptyBody(side))
                    .crossfade(true)
                    .build(),
                contentDescription = "empty",
                modifier = Modifier.fillMaxWidth()
            )
        },
        onTouch = onTouch,
    )
}

// Two sides
@Composable
fun MusclesView(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    debug: Boolean = false,
    muscleView: @Composable (Muscles, MusclesSide) -> Unit,
    emptyView: @Composable (MusclesSide) -> Unit,
    onTouch: ((Muscles) -> Unit)? = null,
) {
    // Both sides get weight 1, so each takes half the row's width.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The side-taking emptyView is adapted to the no-argument form SideView expects by binding
        // it to this side.
        FrontView(
            modifier = Modifier.weight(1.0f),
            selected = selected,
            debug = debug,
            muscleView = muscleView,
            emptyView = { emptyView(MusclesSide.Front) },
            onTouch = onTouch,
        )
        BackView(
            modifier = Modifier.weight(1.0f),
            selected = selected,
            debug = debug,
            muscleView = muscleView,
            emptyView = { emptyView(MusclesSide.Back) },
            onTouch = onTouch,
        )
    }
}

@Composable
fun FrontView(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    debug: Boolean = false,
    muscleView: @Composable (Muscles, MusclesSide) -> Unit,
    emptyView: @Composable () -> Unit,
    onTouch: ((Muscles) -> Unit)? = null,
) {
    SideView(
        modifier = modifier,
        selected = selected,
        side = MusclesSide.Front,
        muscleView = muscleView,
        emptyView = emptyView,
        touchArea = {
            onTouch?.let {
                // The touch layer exists only when onTouch is non-null, so read-only diagrams have
                // no tap handling.
                FrontTouchMap(debug, it)
            }
        },
    )
}

@Composable
fun BackView(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    debug: Boolean = false,
    muscleView: @Composable (Muscles, MusclesSide) -> Unit,
    emptyView: @Composable () -> Unit,
    onTouch: ((Muscles) -> Unit)? = null,
) {
    // Mirrors FrontView exactly, except that it passes the back side and composes the back touch
    // map.
    SideView(
        modifier = modifier,
        selected = selected,
        side = MusclesSide.Back,
        muscleView = muscleView,
        emptyView = emptyView,
        touchArea = {
            onTouch?.let {
                BackTouchMap(debug, it)
            }
        },
    )
}

@Composable
fun SideView(
    modifier: Modifier = Modifier,
    selected: Set<Muscles>,
    side: MusclesSide,
    muscleView: @Composable (Muscles, MusclesSide) -> Unit,
    emptyView: @Composable () -> Unit,
    touchArea: @Composable () -> Unit,
) {
    // The Box is sized from its children's minimum intrinsic height and width rather than from the
    // incoming constraints alone, so every stacked layer shares the same bounds.
    Box(
        modifier = modifier.height(IntrinsicSize.Min).width(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {
        // selected muscles
        for (muscles in selected) {
            // Every selected muscle is drawn on both sides. A muscle with no image for this side
            // resolves to the empty body image, so it adds a second outline rather than nothing.
            muscleView(muscles, side)
        }

        // empty body
        Image(
            painterResource(Res.drawable.body_placeholder),
            "empty",
            modifier = Modifier.fillMaxWidth(),
        )
        // Box paints children in declaration order, so the placeholder and the empty view are
        // drawn above the muscle overlays.
        emptyView()

        // The touch layer is composed last, which puts it on top of the images, where it receives
        // taps first.
        touchArea()
    }
}

@Composable
private fun MuscleView(muscles: Muscles, side: MusclesSide) {
    // Loaded asynchronously through Coil with a crossfade, at full opacity; the image fills the
    // Box width so it lines up with the placeholder body.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(getMuscleImage(muscles, side))
            .crossfade(true)
            .build(),
        contentDescription = muscles.name, // TODO Localize
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun MuscleView(muscles: Muscles, side: MusclesSide, alpha: Float) {
    // The rate is clamped to the range 0 to 1 before it is used as alpha, so 1.3 renders fully
    // opaque and -0.2 is invisible.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(getMuscleImage(muscles, side))
            .crossfade(true)
            .build(),
        contentDescription = muscles.name, // TODO Localize
        modifier = Modifier
            .fillMaxWidth()
            .alpha(alpha.coerceIn(0f, 1f))
    )
}

/**
 * Only the side decides which table is used; the muscle itself is resolved inside that side's
 * table.
 */
fun getMuscleImage(muscle: Muscles, side: MusclesSide): ImageResource {
    return when (side) {
        MusclesSide.Front -> getFrontMuscleImage(muscle)
        MusclesSide.Back -> getBackMuscleImage(muscle)
    }
}

/**
 * Muscles not drawn on the front, such as Glutes, Lats or Lumbar, fall through to else and get the
 * empty front body image.
 */
fun getFrontMuscleImage(muscle: Muscles): ImageResource {
    return when (muscle) {
        Muscles.Abs -> ImageResource("body/front/abs_front.svg")
        Muscles.AnteriorDeltoids -> ImageResource("body/front/anterior_deltoid_front.svg")
        Muscles.Biceps -> ImageResource("body/front/biceps_front.svg")
        Muscles.Calves -> ImageResource("body/front/calves_front.svg")
        Muscles.Forearms -> ImageResource("body/front/forearms_front.svg")
        Muscles.HipFlexors -> ImageResource("body/front/hip_flexors_front.svg")
        Muscles.LowerChest -> ImageResource("body/front/lower_chest_front.svg")
        Muscles.Obliques -> ImageResource("body/front/obliques_front.svg")
        Muscles.Quadriceps -> ImageResource("body/front/quadriceps_front.svg")
        Muscles.Serratus -> ImageResource("body/front/serratus_front.svg")
        Muscles.LateralDeltoids -> ImageResource("body/front/side_deltoid_front.svg")
        Muscles.Tibialis -> ImageResource("body/front/tibialis_front.svg")
        Muscles.Triceps -> ImageResource("body/front/triceps_front.svg")
        Muscles.UpperChest -> ImageResource("body/front/upper_chest_front.svg")
        Muscles.UpperTrapezius -> ImageResource("body/front/upper_trapezius_front.svg")
        Muscles.FullBody -> ImageResource("body/front/full_body_front.svg")
        else -> emptyBody(MusclesSide.Front)
    }
}

/**
 * Muscles with no back image, such as Abs, Biceps or Quadriceps, fall through to else and get the
 * empty back body image.
 */
fun getBackMuscleImage(muscle: Muscles): ImageResource {
    return when (muscle) {
        Muscles.Calves -> ImageResource("body/back/calves_back.svg")
        Muscles.ExternalRotators -> ImageResource("body/back/external_rotators_back.svg")
        Muscles.Forearms -> ImageResource("body/back/forearms_back.svg")
        Muscles.Glutes -> ImageResource("body/back/glutes_back.svg")
        Muscles.Hamstrings -> ImageResource("body/back/hamstrings_back.svg")
        Muscles.Lats -> ImageResource("body/back/lats_back.svg")
        Muscles.LowerTrapezius -> ImageResource("body/back/lower_trapezius_back.svg")
        Muscles.Lumbar -> ImageResource("body/back/lumbar_back.svg")
        Muscles.Obliques -> ImageResource("body/back/obliques_back.svg")
        Muscles.PosteriorDeltoids -> ImageResource("body/back/rear_deltoid_back.svg")
        Muscles.LateralDeltoids -> ImageResource("body/back/side_deltoid_back.svg")
        Muscles.Triceps -> ImageResource("body/back/triceps_back.svg")
        Muscles.UpperTrapezius -> ImageResource("body/back/upper_trapezius_back.svg")
        Muscles.FullBody -> ImageResource("body/back/full_body_back.svg")
        else -> emptyBody(MusclesSide.Back)
    }
}

/**
 * Used both as the data of the empty-body layer in the rate view and as the fallback image for
 * muscles a side does not draw.
 */
fun emptyBody(side: MusclesSide): ImageResource {
    return when (side) {
        MusclesSide.Front -> ImageResource("body/front/empty_front.svg")
        MusclesSide.Back -> ImageResource("body/back/empty_back.svg")
    }
}
