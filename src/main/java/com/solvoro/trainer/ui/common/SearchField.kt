/*
 * Shows a single-line search input whose text lives in saveable state seeded from initialFilter.
 * Each edit is reported to onFilterChanged first and then stored, so the caller sees every value
 * the field shows. While the text is non-empty, a clear button reports an empty string and resets
 * the state. An empty field shows a search icon with the hint, or the localized search label, as
 * placeholder.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.search

@Composable
fun SearchField(
    modifier: Modifier = Modifier,
    initialFilter: String = "",
    hint: String? = null,
    onFilterChanged: (String) -> Unit,

    ) {
    // rememberSaveable reads initialFilter only when no state exists or can be restored, so later
    // changes to that argument don't replace the text.
    val filter = rememberSaveable { mutableStateOf(initialFilter) }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // Null for empty text, so the clear button appears only after typing and goes away again
        // after clearing.
        val trailingIcon: @Composable (() -> Unit)? =
            if (filter.value.isNotEmpty())
                {{
                    IconButton(
                        onClick = {
                            onFilterChanged("")
                            filter.value = ""
                        },
                        Modifier.padding(4.dp)
                    ) {
                        Icon(Icons.Filled.Clear, "Clear")
                    }
                }}
            else
                null

        TextFieldWithDone(
            value = filter.value,
            onValueChange = {
                onFilterChanged(it)
                filter.value = it
            },
            modifier = Modifier.weight(1f),
            singleLine = true,
            placeholder = {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(Icons.Filled.Search, "Search")
                    Text(text = hint ?: stringResource(Res.string.search))
                }
            },
            trailingIcon = trailingIcon
        )
    }
}
