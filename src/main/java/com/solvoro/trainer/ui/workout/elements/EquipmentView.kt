/*
 * Draws workout equipment as images and localized labels in Compose. Each equipment value maps to
 * a bundled SVG path and to a string resource through two parallel `when` tables, and a null
 * equipment falls back to the NoEquipment category's image and label. SelectableEquipmentView
 * wraps EquipmentView in SelectableItemView and changes clipping and background with the selection
 * state. EquipmentWithName stacks the image above a bold label, and allEquipmentString joins
 * several labels into one line.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.ui.common.ViewOnBackground
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.widgets.SelectableItemView

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.equipment_box
import telmeto.shared.generated.resources.equipment_chair
import telmeto.shared.generated.resources.equipment_high_bar
import telmeto.shared.generated.resources.equipment_jumping_rope
import telmeto.shared.generated.resources.equipment_kettlebell
import telmeto.shared.generated.resources.equipment_low_bar
import telmeto.shared.generated.resources.equipment_monkey_bars
import telmeto.shared.generated.resources.equipment_parallel_bars
import telmeto.shared.generated.resources.equipment_parallettes
import telmeto.shared.generated.resources.equipment_resistance_band
import telmeto.shared.generated.resources.equipment_rings
import telmeto.shared.generated.resources.equipment_roller
import telmeto.shared.generated.resources.equipment_swedish_ladder
import telmeto.shared.generated.resources.equipment_table
import telmeto.shared.generated.resources.equipment_wall
import telmeto.shared.generated.resources.equipment_weight

/**
 * The content lambda ignores its first argument and takes the padding that SelectableItemView
 * supplies, so the image sits inside the selectable frame's inset.
 */
@Composable
fun SelectableEquipmentView(
    modifier: Modifier,
    equipment: Equipment?,
    selected: Boolean,
    onSelected: (equipment: Boolean) -> Unit,
) {
    val outerPadding = 6.dp
    val cornerRadius = 4.dp
    // Because the argument is nullable, this resolves to the composable overload that returns a
    // ready String rather than a resource.
    val equipmentString: String = equipmentString(equipment)
    // Only the unselected state clips the image to rounded corners; the selected state keeps
    // square edges.
    SelectableItemView(
        modifier,
        equipment,
        equipmentString,
        outerPadding,
        cornerRadius,
        selected,
        onSelected
    ) { _, padding ->
        val modifierWithPadding =
            if (selected) Modifier.fillMaxSize().padding(padding)
            else Modifier.fillMaxSize().padding(padding).clip(RoundedCornerShape(cornerRadius))
        // A selected item gets the normal element background, and an unselected one gets the more
        // transparent variant.
        val backgroundColor =
            if (selected) TrueColors.elementBackgroundColor()
            else TrueColors.elementBackgroundColorMoreTransparent()
        EquipmentView(equipment, modifierWithPadding, backgroundColor)
    }
}

@Composable
fun EquipmentWithName(equipment: Equipment, modifier: Modifier, alignment: Alignment.Horizontal) {
    Column(horizontalAlignment = alignment) {
        // No color is passed, so the image uses EquipmentView's default element background.
        EquipmentView(equipment, modifier)
        ViewOnBackground(
            TrueColors.transparentWhiteBackground,
            4.dp,
        ) {
            // The argument is non-null here, so this calls the non-composable overload and
            // resolves its resource in place.
            Text(
                text = stringResource(equipmentString(equipment)),
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                color = Color.Black,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

@Composable
fun EquipmentView(
    equipment: Equipment?,
    modifier: Modifier,
    backgroundColor: Color = TrueColors.elementBackgroundColor()
) {
    // Keyed on equipment, so the image resource is recomputed only when the equipment changes, not
    // on every recomposition.
    val image = remember(equipment) { equipmentImageWithEmpty(equipment) }
    Box(modifier) {
        // The content description is the equipment's raw name, not the localized label, or fixed
        // text when no equipment is given.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current).data(image).crossfade(true).build(),
            contentDescription = equipment?.name ?: "no equipment",
            modifier = Modifier.fillMaxSize().background(backgroundColor)
        )
    }
}

/**
 * A null equipment shows the NoEquipment category image, so the view always has something to load.
 */
private fun equipmentImageWithEmpty(
    equipment: Equipment?,
) = equipment?.let { equipmentImage(it) } ?: categoryImage(Category.NoEquipment)

/**
 * This `when` has no else branch, so every Equipment value needs its own case here and a matching
 * one in the string table below.
 */
private fun equipmentImage(
    equipment: Equipment,
) = when (equipment) {
    Equipment.HighBar -> ImageResource("equipment/high_bar.svg")
    Equipment.LowBar -> ImageResource("equipment/low_bar.svg")
    Equipment.ParallelBars -> ImageResource("equipment/parallel_bars.svg")
    Equipment.Rings -> ImageResource("equipment/rings.svg")
    Equipment.Parallettes -> ImageResource("equipment/parallettes.svg")
    Equipment.Kettlebell -> ImageResource("equipment/kettlebell.svg")
    Equipment.Weight -> ImageResource("equipment/weight.svg")
    Equipment.ResistanceBand -> ImageResource("equipment/resistance_band.svg")
    Equipment.Roller -> ImageResource("equipment/roller.svg")
    Equipment.JumpingRope -> ImageResource("equipment/jumping_rope.svg")
    Equipment.Box -> ImageResource("equipment/box.svg")
    Equipment.Table -> ImageResource("equipment/table.svg")
    Equipment.Chair -> ImageResource("equipment/chair.svg")
    Equipment.Wall -> ImageResource("equipment/wall.svg")
    Equipment.SwedishLadder -> ImageResource("equipment/swedish_ladder.svg")
    Equipment.MonkeyBars -> ImageResource("equipment/monkey_bars.svg")
}

/**
 * Folds the labels left to right and puts ", " only before non-first items, so there is no leading
 * separator; for example, [Rings, Box] gives "" then "Rings" then "Rings, Box" in localized text.
 * An empty list yields "", and duplicates are repeated.
 */
@Composable
fun allEquipmentString(equipment: List<Equipment>) =
    equipment.fold("") { sum, elem ->
        sum + (if (sum.isNotEmpty()) ", " else "") + stringResource(equipmentString(elem))
    }

/**
 * Inside `let`, `it` is non-null, which picks the resource overload below; only a null equipment
 * reaches the category fallback.
 */
@Composable
fun equipmentString(equipment: Equipment?) = equipment?.let { stringResource(equipmentString(it)) }
    ?: categoryString(Category.NoEquipment)

/**
 * A plain mapping outside composition that returns a resource id rather than text, so callers
 * resolve it with stringResource.
 */
fun equipmentString(equipment: Equipment) = when (equipment) {
    Equipment.HighBar -> Res.string.equipment_high_bar
    Equipment.LowBar -> Res.string.equipment_low_bar
    Equipment.ParallelBars -> Res.string.equipment_parallel_bars
    Equipment.Rings -> Res.string.equipment_rings
    Equipment.Parallettes -> Res.string.equipment_parallettes
    Equipment.Kettlebell -> Res.string.equipment_kettlebell
    Equipment.Weight -> Res.string.equipment_weight
    Equipment.ResistanceBand -> Res.string.equipment_resistance_band
    Equipment.Roller -> Res.string.equipment_roller
    Equipment.JumpingRope -> Res.string.equipment_jumping_rope
    Equipment.Box -> Res.string.equipment_box
    Equipment.Table -> Res.string.equipment_table
    Equipment.Chair -> Res.string.equipment_chair
    Equipment.Wall -> Res.string.equipment_wall
    Equipment.SwedishLadder -> Res.string.equipment_swedish_ladder
    Equipment.MonkeyBars -> Res.string.equipment_monkey_bars
}
