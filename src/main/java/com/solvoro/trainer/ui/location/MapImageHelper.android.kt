package com.solvoro.trainer.ui.location

import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.maplibre.compose.expressions.ast.Expression
import org.maplibre.compose.expressions.dsl.image
import org.maplibre.compose.expressions.value.ImageValue

/**
 * Loads the drawable as a painter and wraps it as a map image expression.
 */
@Composable
fun rememberMapImage(resource: DrawableResource): Expression<ImageValue> {
    return image(painterResource(resource))
}
