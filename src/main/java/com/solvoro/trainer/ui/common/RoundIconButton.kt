/*
 * Gives FilledIconButton a circle shape, with a vector icon or the caller's own content inside.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A filled round button. It shows [content], which by default is the [imageVector] icon.
 */
@Composable
fun RoundIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    imageVector: ImageVector? = null,
    contentDescription: String? = null,
    content: @Composable () -> Unit = { imageVector?.let { Icon(it, contentDescription) } },
) {
    // With the default content and no imageVector the button is drawn empty; custom content
    // ignores imageVector and contentDescription.
    FilledIconButton(onClick = onClick, modifier = modifier, shape = CircleShape, content = content)
}
