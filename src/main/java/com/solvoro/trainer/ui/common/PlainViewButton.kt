/*
 * Shows a "Details" chip that toggles a boolean state owned by the caller. Reading and writing
 * that same MutableState lets other composables sharing it recompose when the chip is tapped.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.theme.TrueColors

/**
 * The caller must create and remember detailedInfo. Each click inverts it: false becomes true and
 * the chip shows as selected, and a second click restores false.
 */
@Composable
fun PlainViewButton(
    modifier: Modifier = Modifier,
    detailedInfo: MutableState<Boolean>
) {
    // The border receives the current value as well, so its styling follows the same toggle as
    // selected.
    FilterChip(
        selected = detailedInfo.value,
        onClick = { detailedInfo.value = !detailedInfo.value },
        label = { Text("Details") },
        leadingIcon = { Icon(Icons.Default.Info, "Detailed information", Modifier.size(20.dp)) },
        border = FilterChipDefaults.filterChipBorder(true, detailedInfo.value, TrueColors.colorOnElement(ElementType.Workout)),
        modifier = modifier
    )
}
