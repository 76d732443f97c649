/*
 * Builds a statistics card whose column content is the title slot, and also provides an empty
 * column slot.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.title_statistics

/**
 * Renders nothing, for places where a ColumnScope content argument is required but no content is
 * wanted.
 */
internal val lambdaMinus1167176236: @Composable ColumnScope.() -> Unit = {
    // No content.
}

internal val lambdaMinus590979067: @Composable ColumnScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.title_statistics)
    )
}

/**
 * Top-level properties in one file initialise in declaration order, so lambdaMinus590979067 must
 * stay above this card, which reads it.
 */
internal val lambda454166675: @Composable () -> Unit = {
    Card(
        modifier = Modifier.padding(top = 2.dp),
        shape = RoundedCornerShape(4.dp),
        content = lambdaMinus590979067
    )
}
