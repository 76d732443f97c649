/*
 * Defines reusable composable content blocks for the workout edit screen as top-level values, each
 * created once at initialization and then passed by reference to whatever slot needs it. Blocks
 * with a RowScope receiver fit row-scoped content slots, the ColumnScope block serves as a Card's
 * content, and blocks with no receiver fit plain composable slots such as icons.
 */
package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.ui.common.IconEdit

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.edit_content
import telmeto.shared.generated.resources.ic_arrow_downward_24
import telmeto.shared.generated.resources.ic_arrow_upward_24
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.superset_content

/**
 * The text comes first and the icon gets 4.dp of start padding, so the two do not touch.
 */
val editTextButtonLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.edit_content))
    IconEdit(modifier = Modifier.padding(start = 4.dp))
}

/**
 * The ColumnScope receiver matches Card's content parameter, which is how supersetCardLambda can
 * pass this block along unchanged.
 */
val supersetCardContentLambda: @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.padding(2.dp), verticalAlignment = Alignment.Top) {
        Text(stringResource(Res.string.superset_content))
    }
}

val supersetCardLambda: @Composable () -> Unit = {
    Card(
        modifier = Modifier.padding(top = 2.dp),
        shape = RoundedCornerShape(4.dp), content = supersetCardContentLambda
    )
}

val cancelButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.cancel)) }

val okButtonLambda: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.ok)) }

/**
 * Having no receiver, this can fill any plain composable slot; the arrow painter is loaded from
 * the shared drawable resources.
 */
val moveDownIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_arrow_downward_24),
        contentDescription = "move task down"
    )
}

val moveUpIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.ic_arrow_upward_24),
        contentDescription = "move task up"
    )
}

// Drag-drop list items render nothing here.
val dragDropItemLambda: @Composable LazyItemScope.() -> Unit = { }
