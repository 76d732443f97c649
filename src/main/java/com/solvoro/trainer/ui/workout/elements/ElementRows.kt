/*
 * Builds two horizontally scrolling icon rows, one for categories and one for equipment, in the
 * same way. Each item becomes a square of the given height, the items are 4 dp apart, and each row
 * remembers its own scroll position.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment

/**
 * The chosen categories as one horizontally scrolling row of [height]-sized icons.
 */
@Composable
fun CategoriesRow(height: Dp, categories: List<Category>, modifier: Modifier = Modifier) {
    // Each row has its own scroll state, so the categories row and the equipment row scroll
    // separately. An empty list draws an empty row.
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // size(height) sets both width and height, so every category icon is a square as tall as
        // the row.
        categories.forEach { CategoryView(it, Modifier.size(height)) }
    }
}

/**
 * The chosen equipment as one horizontally scrolling row of [height]-sized icons.
 */
@Composable
fun EquipmentRow(height: Dp, equipment: List<Equipment>, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Equipment icons get the same square size, so the two rows line up when they are given
        // the same height.
        equipment.forEach { EquipmentView(it, Modifier.size(height)) }
    }
}
