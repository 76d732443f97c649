/*
 * Renders a single-choice list where each option is a value paired with a composable label drawn
 * beside its radio button. RadioGroup stacks options in a full-width column, while
 * HorizontalRadioGroup lays them in a top-aligned row with each option wrapped in a column that
 * takes itemModifier. Both hand every option to GroupItem. The caller owns the selection: the
 * groups only read selected and report clicks through setSelected.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.RowScope
import kotlin.Pair

@Composable
fun <T> RadioGroup(itemsWithNames: List<Pair<T, @Composable RowScope.() -> Unit>>,
                      selected: T, setSelected: (T) -> Unit) {

    Column(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        itemsWithNames.forEach {
            GroupItem(it, selected, setSelected)
        }
    }
}

@Composable
fun <T> HorizontalRadioGroup(modifier: Modifier = Modifier, itemModifier: Modifier = Modifier,
    itemsWithNames: List<Pair<T, @Composable RowScope.() -> Unit>>,
                   selected: T, setSelected: (T) -> Unit) {

    Row(modifier = modifier,  verticalAlignment = Alignment.Top) {
        itemsWithNames.forEach {
            Column(modifier = itemModifier) {
                GroupItem(it, selected, setSelected)
            }
        }
    }
}

@Composable
fun <T> GroupItem(namedItem: Pair<T, @Composable RowScope.() -> Unit>, selected: T, setSelected: (T) -> Unit) {
    Row(modifier = Modifier
        .clickable {
            setSelected(namedItem.first)
        },
        verticalAlignment = Alignment.CenterVertically) {
        // Uses equals, so duplicate values all show as selected together.
        RadioButton(selected = selected == namedItem.first,
            onClick = { setSelected(namedItem.first) },
            enabled = true,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.primary
            ))
        // The label runs in this Row's scope, so it sits right of the button, vertically centered.
        namedItem.second(this)
    }
}
