/*
 * Shows the chosen equipment in a clickable card and opens a multi-select dialog over every
 * Equipment entry when the card is tapped. The dialog reports the new list, which the field stores
 * locally and then passes to the caller. The plain variant remembers its local selection only
 * once. The "with empty" variant resets it whenever the caller's list changes and drops null items
 * from the dialog's result. Each dialog cell is drawn as a square as wide as the space it is
 * given.
 */
package com.solvoro.trainer.ui.widgets.equipment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.workout.elements.EquipmentRow
import com.solvoro.trainer.ui.workout.elements.SelectableEquipmentView
import com.solvoro.trainer.ui.workout.elements.filtering.ItemsSelectDialog

@Composable
fun EquipmentSelectField(
    modifier: Modifier,
    selectedEquipment: List<Equipment>,
    onEquipmentSelected: (List<Equipment>) -> Unit
) {
    // Set to true by clicking the card and back to false by the dialog's dismiss callback; the
    // dialog is composed only while it is true.
    var showDialog by remember { mutableStateOf(false) }
    val modifier1 = modifier.padding(4.dp)
    SimpleCard(
        modifier = modifier1.clickable { showDialog = true }
    ) {
        val height = 30.dp
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .heightIn(min = height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight of 1f gives the equipment row all the width left over, so the edit icon
            // always stays at the end of the row.
            EquipmentRow(height, selectedEquipment, modifier = Modifier.weight(1f))
            IconEdit(modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
    // Because remember has no key, this is set from selectedEquipment only on first composition. A
    // later list from the caller does not reset it, so the dialog reopens with the last selection
    // made here.
    var selection by remember { mutableStateOf(selectedEquipment) }
    if (showDialog) {
        EquipmentSelectDialog(
            { showDialog = false }, initialSelection = selection,
            onEquipmentSelected = { newSelection ->
                selection = newSelection
                onEquipmentSelected(newSelection)
            }
        )
    }
}

@Composable
fun EquipmentWithEmptySelectField(
    modifier: Modifier,
    selectedEquipment: List<Equipment>,
    onEquipmentSelected: (List<Equipment>) -> Unit
) {
    var showDialog by remember { mutableStateOf(false) }
    val modifier1 = modifier.padding(4.dp)
    SimpleCard(
        modifier = modifier1.clickable { showDialog = true }
    ) {
        val height = 30.dp
        Row(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp)
                .heightIn(min = height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            EquipmentRow(height, selectedEquipment, modifier = Modifier.weight(1f))
            IconEdit(modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
    // Keyed on selectedEquipment, so a new list from the caller replaces the local selection
    // before the next time the dialog opens.
    var selection by remember(selectedEquipment) { mutableStateOf(selectedEquipment) }
    if (showDialog) {
        EquipmentWithEmptySelectDialog(
            { showDialog = false }, initialSelection = selection,
            onEquipmentSelected = { newSelection ->
                selection = newSelection
                onEquipmentSelected(newSelection)
            }
        )
    }
}

/**
 * Offers all Equipment.entries and passes the dialog's result straight through. Each cell gets its
 * item, position, modifier and checked state, and its toggles report back through the index.
 */
@Composable
fun EquipmentSelectDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    initialSelection: List<Equipment>,
    onEquipmentSelected: (List<Equipment>) -> Unit
) {
    ItemsSelectDialog(
        onDismiss, modifier,
        Equipment.entries,
        4,
        initialSelection,
        title = { Text("Equipment") },
        onItemsSelected = onEquipmentSelected
    ) { equipment, index, itemModifier, checked, onCheckChanged ->
        DialogEquipmentView(equipment, itemModifier, index, checked, onCheckChanged)
    }
}

/**
 * Items here may be null, as DialogEquipmentView accepts Equipment?. The result goes through
 * filterNotNull, so callers only ever receive real entries.
 */
@Composable
fun EquipmentWithEmptySelectDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    initialSelection: List<Equipment>,
    onEquipmentSelected: (List<Equipment>) -> Unit
) {
    // The extra flag lets the dialog accept an empty selection
    ItemsSelectDialog(
        onDismiss, modifier,
        Equipment.entries,
        4,
        true,
        initialSelection,
        title = { Text("Equipment") },
        onItemsSelected = { onEquipmentSelected(it.filterNotNull()) }
    ) { equipment, index, itemModifier, checked, onCheckChanged ->
        DialogEquipmentView(equipment, itemModifier, index, checked, onCheckChanged)
    }
}

@Composable
internal fun DialogEquipmentView(
    equipment: Equipment?,
    modifier: Modifier,
    index: Int,
    checked: Boolean,
    onCheckChanged: (Int, Boolean) -> Unit,
) {
    // The max width constraint is in pixels and is turned into dp with the current density to size
    // a square. For example, 240 px at density 3 gives an 80.dp square.
    BoxWithConstraints(modifier) {
        val density = LocalDensity.current
        val width = with(density){constraints.maxWidth.toDp()}
        SelectableEquipmentView(
            Modifier.size(width), equipment, checked) {
            // Reports this cell's position and its new checked state, so the dialog can tell which
            // item was toggled.
            onCheckChanged(index, it)
        }
    }
}
