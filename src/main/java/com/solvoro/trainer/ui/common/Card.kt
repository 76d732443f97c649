/*
 * Wraps the Material 3 Card in three composables. ExpandableCard passes its styling to Card and
 * hands both content lambdas to ExpandableColumn. The two SimpleCard overloads form a chain: the
 * padding variant builds a full-width, padded modifier and calls the modifier variant, which fixes
 * 8 dp rounded corners.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

@Composable
fun ExpandableCard(
    modifier: Modifier = Modifier,
    shape: Shape = CardDefaults.shape,
    colors: CardColors = CardDefaults.cardColors(),
    elevation: CardElevation = CardDefaults.cardElevation(),
    border: BorderStroke? = null,
    content: @Composable() (ColumnScope.() -> Unit),
    expandableContent: @Composable() (ColumnScope.() -> Unit)? = null
) {
    Card(modifier, shape, colors, elevation, border) {
        // The caller's modifier styles only the Card; ExpandableColumn receives a bare Modifier.
        ExpandableColumn(Modifier, content, expandableContent)
    }
}

@Composable
fun SimpleCard(
    paddingValues: PaddingValues = PaddingValues(8.dp),
    content: @Composable() (ColumnScope.() -> Unit),
) {
    // With the default padding, the card fills the width inside an 8 dp margin on every side.
    SimpleCard(Modifier
        .fillMaxWidth()
        .padding(paddingValues), content = content)
}

@Composable
fun SimpleCard(
    modifier: Modifier,
    elevation: CardElevation = CardDefaults.cardElevation(),
    content: @Composable() (ColumnScope.() -> Unit),
) {
    // Colors and border keep the Card defaults.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        elevation = elevation
    ) {
        content()
    }
}
