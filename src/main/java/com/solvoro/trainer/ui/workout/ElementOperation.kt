package com.solvoro.trainer.ui.workout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok

/**
 * RowScope receiver lets this go straight into a Material3 button's content slot. The label comes
 * from shared string resources, so it follows the app locale.
 */
internal val elementOperationOkButtonText: @Composable (RowScope.() -> Unit) = { Text(stringResource(Res.string.ok)) }

internal val elementOperationOkButtonTextAlt: @Composable (RowScope.() -> Unit) = { Text(stringResource(Res.string.ok)) }
