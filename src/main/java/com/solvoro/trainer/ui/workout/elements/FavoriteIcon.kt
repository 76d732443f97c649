/*
 * Draws a heart button bound to one element's favorite mark. The mark is read once per element
 * into Compose state. On each tap the value returned by toggleFavorite is stored, and then
 * onFavoriteChanged is called so the caller can react.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.model.workout.entities.ElementInfo
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.favorite

/**
 * Heart toggling the element's favorite mark (kept in FavoriteRegistry); onFavoriteChanged runs
 * after each toggle.
 */
@Composable
fun FavoriteIcon(
    element: ElementInfo,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    onFavoriteChanged: () -> Unit = {},
) {
    // The state is keyed on element, so a different element re-reads its mark. For the same
    // element, the mark is not read again, and a change made elsewhere does not show.
    val isFavorite = remember(element) { mutableStateOf(element.isFavorite()) }
    // The shown state takes the return value of toggleFavorite instead of flipping the local
    // value, so the heart follows what the element reports.
    IconButton(modifier = modifier, onClick = {
        isFavorite.value = element.toggleFavorite()
        onFavoriteChanged()
    }) {
        Icon(
            if (isFavorite.value) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
            contentDescription = stringResource(Res.string.favorite),
            tint = color,
        )
    }
}
