/*
 * Supplies composable lambdas for a category selection list: a header row with a filter icon and a
 * localized title, and an item renderer that forwards to DialogCategoryView. Callers supply each
 * item's index, modifier, checked state and change callback.
 */
package com.solvoro.trainer.ui.widgets.categories

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Category

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.categories
import telmeto.shared.generated.resources.ic_filter_24

object CategoriesSelectListComposables {
    // Title row: filter icon followed by the categories label
    internal val categoriesTitle: @Composable (() -> Unit) = {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // The icon comes from the shared multiplatform drawable resources, and its content
            // description is a fixed string rather than a localized one.
            Icon(
                painterResource(Res.drawable.ic_filter_24),
                contentDescription = "equipment"
            )
            // The start padding spaces the label 8dp from the icon in the start-aligned row.
            Text(
                stringResource(Res.string.categories),
                modifier = Modifier.padding(start = 8.dp)
            )
        }
    }
    /**
     * The lambda takes the index before the modifier, but DialogCategoryView takes the modifier
     * second, so the arguments are passed in that reordered sequence.
     */
    internal val categoryItemView: @Composable (category: Category, index: Int, categoryModifier: Modifier, checked: Boolean, onCheckChanged: (Int, Boolean) -> Unit) -> Unit =
        { category, index, categoryModifier, checked, onCheckChanged ->
            DialogCategoryView(
                category,
                categoryModifier,
                index,
                checked,
                onCheckChanged
            )
        }
}
