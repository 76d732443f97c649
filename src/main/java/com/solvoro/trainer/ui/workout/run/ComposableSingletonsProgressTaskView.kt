/*
 * Holds shared Compose content for a progress task view: a total label, an arrow icon pinned to
 * the start of its Box, and a single-line next label. Each is a top-level val created once, so
 * every use refers to the same lambda instance.
 */
package com.solvoro.trainer.ui.workout.run

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_right_24
import telmeto.shared.generated.resources.next
import telmeto.shared.generated.resources.total

/**
 * StepBased auto-size shrinks the font in steps so the total label fits on its single line instead
 * of wrapping.
 */
internal val lambda1260508119: @Composable () -> Unit = {
    Text(
        text = stringResource(Res.string.total),
        modifier = Modifier.padding(start = 4.dp),
        autoSize = TextAutoSize.StepBased(),
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Needs a BoxScope receiver because align(Alignment.CenterStart) works only inside a Box, which
 * centres the icon vertically at the start edge, inset by 2 dp.
 */
internal val lambda694720326: @Composable BoxScope.() -> Unit = {
    Icon(
        imageVector = vectorResource(Res.drawable.ic_right_24),
        contentDescription = "in progress",
        modifier = Modifier.padding(2.dp).align(Alignment.CenterStart)
    )
}

/**
 * Unlike the total label, this one keeps its size and cuts overflowing text with an ellipsis.
 */
internal val lambda1039837792: @Composable BoxScope.() -> Unit = {
    Text(
        text = stringResource(Res.string.next),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall
    )
}
