package com.solvoro.trainer.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * The app's names for the shapes and colors of the current MaterialTheme: cards take the surface
 * container color with onSurface content, and the medium shape.
 */
object AppTheme {
    val shapes: AppShapes
        @Composable @ReadOnlyComposable
        get() = AppShapes(shapeRounds = MaterialTheme.shapes.medium)

    val colorScheme: AppColorScheme
        @Composable @ReadOnlyComposable
        get() = MaterialTheme.colorScheme.let {
            AppColorScheme(card = it.surfaceContainer, onCard = it.onSurface, primary = it.primary)
        }
}

class AppShapes(val shapeRounds: Shape)

class AppColorScheme(val card: Color, val onCard: Color, val primary: Color)
