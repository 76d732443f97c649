/*
 * Shows a filter chip that opens a category selection dialog. The chip is drawn as selected
 * whenever the caller's current selection is non-empty, and the dialog's chosen categories go
 * straight to `onCategoriesSelected`.
 */
package com.solvoro.trainer.ui.workout.elements.filtering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.jetbrains.compose.resources.vectorResource

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.widgets.categories.CategoriesSelectDialog

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_filter_24

@Composable
fun CategoriesSelectButton(
    modifier: Modifier,
    initialSelection: List<Category>,
    onCategoriesSelected: (List<Category>) -> Unit,
) {
    // Dialog visibility is local to this composable, survives recomposition and starts hidden.
    val selectDialog = remember { mutableStateOf(false) }

    // A click flips the flag, so it toggles the dialog rather than only opening it.
    ElementFilterChip(
        modifier = modifier,
        onClick = { selectDialog.value = !selectDialog.value },
        selected = initialSelection.isNotEmpty(),
        imageVector = vectorResource(Res.drawable.ic_filter_24),
        contentDescription = "Select categories"
    )

    // The dialog is composed only while the flag is true. Only `onDismiss` sets the flag back to
    // false here.
    if (selectDialog.value) {
        CategoriesSelectDialog(
            onDismiss = { selectDialog.value = false },
            initialSelection = initialSelection,
            onCategoriesSelected = { newSelection -> onCategoriesSelected(newSelection) }
        )
    }
}
