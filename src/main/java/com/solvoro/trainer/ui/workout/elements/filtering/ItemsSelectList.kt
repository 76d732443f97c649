/*
 * Shows a list of items in a modal bottom sheet as a grid of checkable cells, with All, None and
 * Done buttons above the grid. The non-null overload forwards to the nullable one, which can put a
 * null "empty" entry first. Two pieces of state run side by side: `selected` holds one Boolean per
 * sheet item and drives the check marks, while `selection` collects the chosen items and is handed
 * to `onItemsSelected`. Each toggle and the All button report the current selection at once, and
 * None and Done also dismiss the sheet.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.common.ModalBottomSheet
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.all
import telmeto.shared.generated.resources.done
import telmeto.composeapp.generated.resources.none

/**
 * Shows set of items to choose for some action. Mapping provided to display item.
 * [itemsPerRow] defines how many items can be placed in a row.
 * Actions set clarified by [initialSelection] items (will be selected) and [onItemsSelected] (returns selected).
 * Items shown in a [ModalBottomSheet].
 */
@Composable
fun <T> ItemsSelectDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    items: List<T>,
    itemsPerRow: Int,
    initialSelection: List<T>,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    onItemsSelected: (items: List<T>) -> Unit,
    view: @Composable (item: T, index: Int, Modifier, checked: Boolean, onCheckChanged: (index: Int, newState: Boolean) -> Unit) -> Unit
) {
    // With addEmptyItem false no null entry is added, so filterNotNull and the null check only
    // narrow the type and drop nothing.
    ItemsSelectDialog(
        onDismiss = onDismiss,
        modifier = modifier,
        items = items,
        itemsPerRow = itemsPerRow,
        addEmptyItem = false,
        initialSelection = initialSelection,
        icon = icon, title = title,
        onItemsSelected = { onItemsSelected(it.filterNotNull()) },//is never be null here
        view = { item, index, modifier, checked, onCheckChanged ->
            if(item != null) view(item, index, modifier, checked, onCheckChanged)
        }
    )
}

@Composable
fun <T> ItemsSelectDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    items: List<T>,
    itemsPerRow: Int,
    addEmptyItem: Boolean,
    initialSelection: List<T>,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    onItemsSelected: (items: List<T?>) -> Unit,
    view: @Composable (item: T?, index: Int, Modifier, checked: Boolean, onCheckChanged: (index: Int, newState: Boolean) -> Unit) -> Unit//item can be null is add empty item param evaluated true
) {
    // With addEmptyItem true, null sits at index 0 and every real item shifts by one: items [a, b]
    // become [null, a, b].
    val sheetItems = remember(items, addEmptyItem) { if(addEmptyItem) listOf(null) + items else items }
    // Keyed only on sheetItems, so a new initialSelection with the same items keeps the current
    // check flags.
    val selected = remember(sheetItems) { getInitialSelection(initialSelection, sheetItems) }// list of states corresponding items checked or not
    // A plain MutableList, not snapshot state, so changing it does not recompose anything. The
    // same instance is passed to onItemsSelected on every report, and later taps keep changing it.
    val selection = remember(initialSelection) { initialSelection.toMutableList<T?>() }// list of selected items

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        title = {
            Card(
                modifier = modifier.padding(top = 2.dp),
                shape = RoundedCornerShape(4.dp)
            ) {
                Row(modifier = Modifier.padding(2.dp)) {
                    icon?.invoke()
                    title?.invoke()
                }
            }
        }
    ) {
        Row {
            // All sets every flag, including the empty entry's, but adds only non-null items to
            // selection. distinct() then removes duplicates, keeping first-seen order, and the
            // list is refilled in place. The sheet stays open.
            TextButton(onClick = {
                setForAll(selected, true)
                selection.addAll(sheetItems.filterNotNull())
                val distinctSelection = selection.distinct()
                selection.clear()
                selection.addAll(distinctSelection)
                onItemsSelected(selection)
            }) { Text(text = stringResource(Res.string.all)) }

            // None empties selection but leaves the check flags as they are. It dismisses first
            // and then reports the empty list.
            TextButton(onClick = {
                selection.clear()
                onDismiss()
                onItemsSelected(selection)
            }) { Text(text = stringResource(Res.string.none)) }

            // The weighted spacer pushes Done to the far end of the row.
            Spacer(Modifier.weight(1f))

            TextButton(
                onClick = {
                    onDismiss()
                    onItemsSelected(selection)
                },
            ) { Text(text = stringResource(telmeto.shared.generated.resources.Res.string.done)) }
        }
        // The index maps into sheetItems, so with the empty entry shown, index 0 adds or removes
        // null. remove drops only the first equal element.
        SelectableList(sheetItems, itemsPerRow, modifier, selected, { index, newState ->
            selected[index] = newState //update ui
            val item = sheetItems[index]
            if(newState) selection.add(item) else selection.remove(item)//update result list
            onItemsSelected(selection)
        }) { item, index, modifier, checked, onCheckChanged -> view(item, index,modifier, checked, onCheckChanged) }
        BottomControlsSpacer()
    }
}

@Composable
fun <T> SelectableList(items: List<T?>, itemsPerRow: Int, modifier: Modifier = Modifier,
                       selected: SnapshotStateList<Boolean>,
                       onCheckChanged: (index: Int, newState: Boolean) -> Unit,
                       view: @Composable (item: T?, index: Int, Modifier, checked: Boolean, onCheckChanged: (index: Int, newState: Boolean) -> Unit) -> Unit) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // The row count always includes one extra row: 6 items with 3 per row give 3 rows, the
        // last all spacers, and 7 items give 3 rows. itemsPerRow must be positive, because zero
        // makes this division throw.
        val lines = items.size / itemsPerRow + 1
        repeat(lines) { line ->
            Row {
                for (position in 0 until itemsPerRow) {
                    val itemIndex = line * itemsPerRow + position
                    // Positions past the end get an equal-weight Spacer, so the cells in the last
                    // row keep the same width as the rest.
                    if (itemIndex < items.size) {
                        // no check state for this item yet, stop filling the row
                        if (selected.size <= itemIndex) break
                        val item = items[itemIndex]
                        // weight(1f) shares the row width evenly among itemsPerRow cells, minus
                        // 1.dp of padding on each side.
                        ItemView(
                            item = item,
                            modifier = Modifier
                                .weight(1f)
                                .padding(1.dp),
                            itemIndex, selected[itemIndex],
                            onCheckChanged
                        ) { item, index, modifier, checked, onCheckChanged ->
                            view(item, index, modifier, checked, onCheckChanged)
                        }
                    }
                    else Spacer(modifier = Modifier.weight(1f))//add empty space
                }
            }
        }
    }
}

/**
 * Each assignment is a separate snapshot write, so every cell that reads its flag recomposes.
 */
private fun setForAll(
    selected: SnapshotStateList<Boolean>,
    value: Boolean
) {
    repeat(selected.size) { selected[it] = value }
}

@Composable
private fun <T> ItemView(
    item: T,
    modifier: Modifier,
    index: Int, checked: Boolean,
    onCheckChanged: (index: Int, newState: Boolean) -> Unit,
    view: @Composable (item: T, index: Int, Modifier, checked: Boolean, onCheckChanged: (index: Int, newState: Boolean) -> Unit) -> Unit
) {
    BoxWithConstraints(modifier = modifier) {
        // Converts the cell's maximum width from pixels to dp. It is passed to size() as both
        // width and height, so each cell is drawn square.
        val maxWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
        view(item, index, Modifier.size(maxWidth), checked, onCheckChanged)
    }
}

/**
 * Builds one flag per item, true when initialSelection contains it by equals. For items [null, a,
 * b] and initial [b], the result is [false, false, true]. An empty initialSelection gives all
 * false.
 */
private fun <T> getInitialSelection(
    initialSelection: List<T>,
    items: List<T?>
): SnapshotStateList<Boolean> {
    val selected = SnapshotStateList<Boolean>()
    if (initialSelection.isEmpty()) {
        repeat(items.size) { selected.add(false) }
    } else repeat(items.size) { selected.add(initialSelection.contains(items[it])) }
    return selected
}
