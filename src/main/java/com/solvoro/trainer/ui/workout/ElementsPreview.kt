package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Empty ColumnScope content for slots that must be filled but should draw nothing.
 */
internal val emptyTrainingElementContentPreview: @Composable (ColumnScope.() -> Unit) = { }

internal val emptyTrainingElementContentPreviewAlt: @Composable (ColumnScope.() -> Unit) = { }

/**
 * Hard-coded text rather than a string resource; the 8.dp padding keeps it off the column edges.
 */
internal val additionalContentPreview: @Composable (ColumnScope.() -> Unit) = { Text("additional content", modifier = Modifier.padding(8.dp)) }
