/*
 * Shows the chosen categories in a clickable card that opens a multi-select dialog over every
 * Category entry, then reports the new choice as a DistinctList. CategoriesSelectField keeps two
 * pieces of remembered state, whether the dialog is open and the last selection. The dialog starts
 * from that selection, and on confirmation the field stores the result and passes it upward.
 * DialogCategoryView draws one dialog cell and sends each toggle back with its index.
 */
package com.solvoro.trainer.ui.widgets.categories

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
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
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.workout.elements.CategoriesRow
import com.solvoro.trainer.ui.workout.elements.SelectableCategoryView
import com.solvoro.trainer.ui.workout.elements.filtering.ItemsSelectDialog

@Composable
fun CategoriesSelectField(
  modifier: Modifier = Modifier,
  alreadySelected: List<Category>,
  onCategoriesSelected: (DistinctList<Category>) -> Unit,
) {
  var showDialog by remember { mutableStateOf(false) }
  // Keyed on alreadySelected, so a new list from the caller resets the local selection. Without
  // the key the dialog would reopen with choices the caller has since replaced.
  var selected by remember(alreadySelected) {
    mutableStateOf(alreadySelected)
  }
  SimpleCard(modifier = modifier
    .padding(4.dp)
    .clickable {
      showDialog = true
    }) {

    Row(
      modifier = Modifier
        .padding(start = 8.dp, end = 8.dp)
        .heightIn(min = 30.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The card draws alreadySelected rather than the local selection, so it only reflects a new
      // choice once the caller passes the result back in.
      CategoriesRow(30.dp, alreadySelected, Modifier.weight(1f))
      IconEdit(Modifier.align(Alignment.CenterVertically))
    }
  }
  // The dialog exists in composition only while the flag is set, and onDismiss clears it.
  if (showDialog) {
    // The new selection is stored locally before it is forwarded, so reopening the dialog starts
    // from it even before the caller updates alreadySelected.
    CategoriesSelectDialog(
      onDismiss = {
        showDialog = false
      },
      initialSelection = selected,
      onCategoriesSelected = { newSelection ->
        selected = newSelection
        onCategoriesSelected(newSelection.toDistinct())
      })
  }
}

@Composable
fun CategoriesSelectDialog(
  onDismiss: () -> Unit,
  modifier: Modifier = Modifier,
  initialSelection: List<Category>,
  onCategoriesSelected: (List<Category>) -> Unit,
) {
  ItemsSelectDialog(
    onDismiss,
    modifier,
    Category.entries,
    4,
    initialSelection,
    title = CategoriesSelectListComposables.categoriesTitle,
    onItemsSelected = onCategoriesSelected,
    view = CategoriesSelectListComposables.categoryItemView,
  )
}

@Composable
internal fun DialogCategoryView(
  category: Category,
  modifier: Modifier,
  index: Int,
  checked: Boolean,
  onCheckChanged: (Int, Boolean) -> Unit,
) {
  BoxWithConstraints(modifier) {
    // Square item whose side is the available width
    val widthDp = with(LocalDensity.current) { constraints.maxWidth.toDp() }
    SelectableCategoryView(modifier = Modifier.size(widthDp), category, checked) {
      // The cell's index travels with the new checked state, so the dialog can tell which item was
      // toggled.
      onCheckChanged(index, it)
    }
  }
}
