/*
 * Shows a filter chip that opens an equipment selection dialog. The chip is drawn as selected when
 * the caller passes any equipment, and the dialog's result goes directly to `onEquipmentSelected`.
 */
package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.vectorResource

import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.ui.widgets.equipment.EquipmentWithEmptySelectDialog

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_equipment_24

@Composable
fun EquipmentSelectButton(
    modifier: Modifier,
    initialSelection: List<Equipment>,
    onEquipmentSelected: (List<Equipment>) -> Unit,
) {
    // Remembered flag for dialog visibility, false on first composition and kept across
    // recompositions.
    val selectDialog = remember { mutableStateOf(false) }

    // The click handler inverts the flag, so a click toggles the dialog's visibility.
    ElementFilterChip(
        modifier = modifier,
        onClick = { selectDialog.value = !selectDialog.value },
        selected = initialSelection.isNotEmpty(),
        imageVector = vectorResource(Res.drawable.ic_equipment_24),
        contentDescription = "Select equipment"
    )

    // The dialog exists in composition only while the flag is set. Within this composable, only
    // `onDismiss` clears the flag; selecting equipment does not clear it here.
    if (selectDialog.value) {
        EquipmentWithEmptySelectDialog(
            onDismiss = { selectDialog.value = false },
            initialSelection = initialSelection,
            onEquipmentSelected = { newSelection -> onEquipmentSelected(newSelection) },
        )
    }
}
