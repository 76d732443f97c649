package com.solvoro.trainer.ui.location

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.DrawableResource
import org.maplibre.compose.expressions.ast.Expression
import org.maplibre.compose.expressions.value.ImageValue

/**
 * Wraps a drawable as a map image expression, for use as a layer's icon.
 */
@Composable
expect fun rememberMapImage(resource: DrawableResource): Expression<ImageValue>
