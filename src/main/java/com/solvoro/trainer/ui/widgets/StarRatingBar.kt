/*
 * Draws a row of five star icons for a Rating, filling the stars up to the rating's visualValue,
 * and can stack a text label under the stars. The public editable and read-only bars both delegate
 * to one private StarRatingBar, which makes the stars clickable only when it gets a change
 * callback. The label composables show a read-only bar above a string resource that
 * spotRatingLabel or equipmentRatingLabel picks from the rating.
 */
package com.solvoro.trainer.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.ui.theme.TrueColors

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.rating_equip_0
import telmeto.composeapp.generated.resources.rating_equip_1
import telmeto.composeapp.generated.resources.rating_equip_2
import telmeto.composeapp.generated.resources.rating_equip_3
import telmeto.composeapp.generated.resources.rating_equip_4
import telmeto.composeapp.generated.resources.rating_equip_5
import telmeto.composeapp.generated.resources.rating_spot_0
import telmeto.composeapp.generated.resources.rating_spot_1
import telmeto.composeapp.generated.resources.rating_spot_2
import telmeto.composeapp.generated.resources.rating_spot_3
import telmeto.composeapp.generated.resources.rating_spot_4
import telmeto.composeapp.generated.resources.rating_spot_5

/**
 * Editable variant: it always passes a non-null callback, so every star is clickable, and it fixes
 * the spacing at 8.dp, wider than the read-only default of 4.dp.
 */
@Composable
fun StarRatingBar(
    rating: Rating,
    onRatingChange: (Rating) -> Unit,
    modifier: Modifier = Modifier,
    starSize: Dp = 36.dp
) {
    StarRatingBar(rating, modifier, starSize, 8.dp, onRatingChange)
}

/**
 * Показує зірочки та шильдик нижче їх
 */
@Composable
fun SpotRatingLabel(rating: Rating, starSize: Dp) {
    RatingLabel(rating, starSize, spotRatingLabel(rating))
}

@Composable
fun EquipmentRatingLabel(rating: Rating, starSize: Dp) {
    RatingLabel(rating, starSize, equipmentRatingLabel(rating))
}

/**
 * Centers the stars above the label text. The stars come from the read-only bar, so the label
 * never changes the rating.
 */
@Composable
fun RatingLabel(rating: Rating, starSize: Dp, labelText: StringResource) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ReadOnlyStarRatingBar(rating, starSize = starSize)
        Text(
            text = stringResource(labelText),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Maps every Rating entry to its spot label, with None going to the _0 string. Because this when
 * is used as an expression over Rating, a new Rating entry will not compile until it gets a branch
 * here and in equipmentRatingLabel.
 */
fun spotRatingLabel(rating: Rating) = when(rating) {
    Rating.Terrible -> Res.string.rating_spot_1
    Rating.Bad -> Res.string.rating_spot_2
    Rating.Mediocre -> Res.string.rating_spot_3
    Rating.Good -> Res.string.rating_spot_4
    Rating.Excellent -> Res.string.rating_spot_5
    Rating.None -> Res.string.rating_spot_0
}

fun equipmentRatingLabel(rating: Rating) = when(rating) {
    Rating.Terrible -> Res.string.rating_equip_1
    Rating.Bad -> Res.string.rating_equip_2
    Rating.Mediocre -> Res.string.rating_equip_3
    Rating.Good -> Res.string.rating_equip_4
    Rating.Excellent -> Res.string.rating_equip_5
    Rating.None -> Res.string.rating_equip_0
}


/**
 * The editable bar keeps its rating in local remembered state, so taps in an interactive preview
 * repaint the stars.
 */
@Preview
@Composable
private fun ReadOnlyStarRatingBarPreview() {
    MaterialTheme {

        var rating by remember { mutableStateOf(Rating.Good) }

        StarRatingBar(rating, { rating = it })

        ReadOnlyStarRatingBar(Rating.Excellent)

        SpotRatingLabel(Rating.Excellent, 40.dp)

        SpotRatingLabel(Rating.Good, 32.dp)

        SpotRatingLabel(Rating.Mediocre, 24.dp)

        SpotRatingLabel(Rating.Bad, 16.dp)


        EquipmentRatingLabel(Rating.Excellent, 40.dp)

        EquipmentRatingLabel(Rating.Good, 32.dp)

        EquipmentRatingLabel(Rating.Mediocre, 24.dp)

        EquipmentRatingLabel(Rating.Bad, 16.dp)
    }
}

@Composable
fun ReadOnlyStarRatingBar(
    rating: Rating,
    modifier: Modifier = Modifier,
    starSize: Dp = 24.dp,
    starSpacing: Dp = 4.dp
) {
    // Passing null as the callback leaves each star with a plain Modifier, so the bar does not
    // respond to clicks.
    StarRatingBar(rating, modifier, starSize, starSpacing, null)
}

@Composable
private fun StarRatingBar(
    rating: Rating,
    modifier: Modifier = Modifier,
    starSize: Dp,
    starSpacing: Dp,
    onRatingChange: ((Rating) -> Unit)? = null,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(starSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Stars are numbered from 1 to 5 so that each index can be compared directly with the
        // rating's visualValue.
        for (i in 1..5) {
            // For example, a visualValue of 3 fills stars 1 to 3 and dims stars 4 and 5. A
            // visualValue of 0 leaves all five dim.
            val filled = i <= rating.visualValue
            val clickModifier = if (onRatingChange == null) {
                Modifier
            }
            else {
                Modifier.clickable {
                    // Клік встановлює новий рейтинг, а повторний тап на першу зірку скидає його
                    val newRating = if (rating.visualValue == i && i == 1) {
                        0
                    }
                    else {
                        i
                    }
                    // Finds the first entry whose visualValue equals the computed number. If no
                    // entry has that value, it reports None instead.
                    onRatingChange(Rating.entries.firstOrNull { it.visualValue == newRating } ?: Rating.None)
                }
            }

            Icon(
                imageVector = Icons.Default.Star,
                contentDescription = null,
                modifier = clickModifier.size(starSize),
                tint = if (filled) TrueColors.goldStar
                else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)
            )
        }
    }
}
