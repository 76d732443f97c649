/*
 * Provides a sort control for an element list: a filter chip with a sort icon opens a dropdown of
 * radio-button rows, one for each sort type usable with the given element type. The caller holds
 * the current sort type and passes it in. Picking a row reports the new type through the callback
 * and closes the menu, while dismissing only closes it. The open/closed flag lives only in
 * SortButton, so the menu appears by composing SortSelectDialog and disappears by dropping it.
 * sortTypeStr supplies the localized label used for each row's text and its accessibility
 * description.
 */
package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.data.SortType
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.sort
import telmeto.shared.generated.resources.sort_date
import telmeto.shared.generated.resources.sort_duration
import telmeto.shared.generated.resources.sort_duration_desc
import telmeto.shared.generated.resources.sort_level
import telmeto.shared.generated.resources.sort_level_desc
import telmeto.shared.generated.resources.sort_name
import telmeto.shared.generated.resources.sort_name_desc
import telmeto.shared.generated.resources.sort_usage

@Composable
internal fun SortButton(
    modifier: Modifier,
    elementType: ElementType,
    sortType: SortType,
    onTypeSelected: (SortType) -> Unit
) {
    // Remembered across recompositions; it starts false again if SortButton leaves the composition
    // and returns.
    var expanded by remember { mutableStateOf(false) }
    // The chip is highlighted whenever the sort differs from Date, so Date acts as the default
    // plain state: Name shows the chip selected, Date does not.
    ElementFilterChip(
        modifier,
        onClick = { expanded = true },
        selected = sortType != SortType.Date,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.Sort,
            contentDescription = stringResource(Res.string.sort),
            modifier = Modifier.size(FilterChipDefaults.IconSize)
        )
    }
    // The menu exists only while expanded is true, which is why SortSelectDialog passes a constant
    // true to DropdownMenu.
    if (expanded) {
        SortSelectDialog(elementType, sortType = sortType,
            onDismiss = { expanded = false },
            onTypeSelected = {
                onTypeSelected(it)
                expanded = false
            }
        )
    }
}

@Composable
private fun SortSelectDialog(
    elementType: ElementType,
    sortType: SortType,
    onDismiss: () -> Unit,
    onTypeSelected: (SortType) -> Unit
) {
    // The width matches the content's minimum intrinsic width, so the full-width rows inside do
    // not stretch the menu across the screen.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss,
        modifier = Modifier.width(IntrinsicSize.Min)
    ) {
        Text(
            stringResource(Res.string.sort),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.titleMedium
        )
        // Only sort types applicable to this element type are offered
        for (type in SortType.entries) {
            if (type.canBeUsed(elementType)) {
                SortTypeItem(selected = sortType == type, type = type) {
                    onTypeSelected(type)
                }
            }
        }
    }
}

@Composable
private fun SortTypeItem(selected: Boolean, type: SortType, onTypeSelected: (SortType) -> Unit) {
    // The row and its radio button call the same callback, so tapping either the label or the
    // button selects the type.
    Row(Modifier.fillMaxWidth().clickable(onClick = { onTypeSelected(type) }),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        val name = sortTypeStr(type)
        RadioButton(selected = selected, onClick = { onTypeSelected(type) },
            modifier = Modifier.semantics {
                // The screen-reader text joins a fixed English prefix with the localized name from
                // sortTypeStr.
                contentDescription = "Sort by $name"
            },
            enabled = true,
            colors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colorScheme.primary))
        Text(name, modifier = Modifier.padding(end = 8.dp))
    }
}

@Composable
fun sortTypeStr(type: SortType): String {
    return stringResource(
        when (type) {
            SortType.Usage -> Res.string.sort_usage
            SortType.Date -> Res.string.sort_date
            SortType.Name -> Res.string.sort_name
            SortType.NameDesc -> Res.string.sort_name_desc
            SortType.Level -> Res.string.sort_level
            SortType.LevelDesc -> Res.string.sort_level_desc
            SortType.Duration -> Res.string.sort_duration
            SortType.DurationDesc -> Res.string.sort_duration_desc
        }
    )
}
