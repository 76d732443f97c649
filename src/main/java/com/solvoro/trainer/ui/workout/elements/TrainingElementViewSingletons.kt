/*
 * Holds shared composable lambdas as top-level values, so each one is built once and the same
 * instance is handed to every caller. Most are empty bodies for column or box slots. Two draw a
 * category or equipment icon at a fixed 24 dp size with rounded corners. Two lay out a menu item:
 * an icon followed by a localized label. None of them keeps state, so they can be used in any
 * order and from any number of views.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.ui.common.IconEdit
import com.solvoro.trainer.ui.common.InfoIcon

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.edit
import telmeto.shared.generated.resources.info

// Empty slot contents used where a view shows nothing in that slot.
internal val emptyColumnContent1: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent2: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent3: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent4: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent5: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent6: @Composable (ColumnScope.() -> Unit) = { }

/**
 * Slot lambdas for a box take a BoxScope receiver and cannot stand in for the ColumnScope ones,
 * which is why the box variants are separate values.
 */
internal val emptyElementTaskContent: @Composable (BoxScope.() -> Unit) = { }

internal val emptyColumnContent7: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyBoxContent2: @Composable (BoxScope.() -> Unit) = { }

internal val emptyColumnContent8: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent9: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent10: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent11: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent12: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent13: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent14: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent15: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent16: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent17: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent18: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent19: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyBoxContent3: @Composable (BoxScope.() -> Unit) = { }

internal val emptyColumnContent20: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent21: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent22: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent23: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent24: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyBoxContent4: @Composable (BoxScope.() -> Unit) = { }

internal val emptyColumnContent25: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyColumnContent26: @Composable (ColumnScope.() -> Unit) = { }

/**
 * The modifier order matters: size fixes a 24 × 24 dp box, padding then removes 2 dp on the start
 * side, leaving 22 × 24 dp for the view, and clip rounds the corners of that inner area by 4 dp
 * rather than the full box.
 */
internal val categoryIcon: @Composable (Category) -> Unit = { c ->
    CategoryView(
        c,
        modifier = Modifier
            .size(24.dp)
            .padding(start = 2.dp)
            .clip(RoundedCornerShape(4.dp)),
    )
}

/**
 * Uses the same modifier chain as categoryIcon, so category and equipment icons come out the same
 * size and shape when shown side by side.
 */
internal val equipmentIcon: @Composable (Equipment) -> Unit = { eq ->
    EquipmentView(
        eq,
        modifier = Modifier
            .size(24.dp)
            .padding(start = 2.dp)
            .clip(RoundedCornerShape(4.dp)),
    )
}

/**
 * The label is looked up with stringResource while composing, so it follows the current locale.
 */
internal val editMenuItemContent: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconEdit()
        // The 8 dp start padding is the only gap between icon and label, since Row adds no spacing
        // by default.
        Text(stringResource(Res.string.edit), modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * Mirrors editMenuItemContent with a different icon and string, so both menu entries line up.
 */
internal val infoMenuItemContent: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        InfoIcon()
        Text(stringResource(Res.string.info), modifier = Modifier.padding(start = 8.dp))
    }
}
