/*
 * Holds shared composable lambdas for a plan graph view. One draws each edge as a line between its
 * two offsets. The other three are icons for dismissing and zooming. Being vals of an object, each
 * lambda is created once and reused by every caller.
 */
package com.solvoro.trainer.ui.main.content

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import com.dk.kuiver.model.KuiverEdge
import com.dk.kuiver.ui.EdgeContent

internal object PlanGraphViewComposables {
    /**
     * The color is read from MaterialTheme when the lambda composes, so edges follow whatever
     * color scheme surrounds them.
     */
    internal val planEdgeContent: @Composable (KuiverEdge, Offset, Offset) -> Unit =
        { edge: KuiverEdge, from: Offset, to: Offset ->
            EdgeContent(
                from = from,
                to = to,
                color = MaterialTheme.colorScheme.primary
            )
        }

    /**
     * Each icon sets a contentDescription so screen readers can announce the control that hosts
     * it.
     */
    internal val dismissIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Dismiss"
        )
    }

    internal val zoomInIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = "Zoom In"
        )
    }

    internal val zoomOutIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Remove,
            contentDescription = "Zoom Out"
        )
    }
}
