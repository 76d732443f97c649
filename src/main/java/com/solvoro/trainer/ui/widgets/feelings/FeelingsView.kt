/*
 * Renders a workout difficulty rating, both as an editable picker bound to a ResultsViewModel and
 * as a read-only label. The picker lays out five buttons that write their value into
 * viewModel.feelings and read it back to decide which button is highlighted. A clear icon resets
 * the value to NotSet. The read-only overload takes a Feelings value directly. Both versions get
 * their emoji, localized label and colour from the three mapping functions at the end, where
 * NotSet maps to empty text and a caller-chosen colour.
 */
package com.solvoro.trainer.ui.widgets.feelings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.ui.common.IconClear
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.results.ResultsViewModel

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.feeling_easy
import telmeto.shared.generated.resources.feeling_good
import telmeto.shared.generated.resources.feeling_hard
import telmeto.shared.generated.resources.feeling_very_easy
import telmeto.shared.generated.resources.feeling_very_hard

@Composable
fun FeelingsView(
    viewModel: ResultsViewModel,
    modifier: Modifier = Modifier
) {
    Row(modifier = modifier,
        verticalAlignment = Alignment.CenterVertically) {
        FeelingButton(
            feelings = Feelings.VeryEasy,
            viewModel = viewModel
        )
        FeelingButton(
            feelings = Feelings.Easy,
            viewModel = viewModel
        )
        FeelingButton(
            feelings = Feelings.Good,
            viewModel = viewModel
        )
        FeelingButton(
            feelings = Feelings.Hard,
            viewModel = viewModel
        )
        FeelingButton(
            feelings = Feelings.VeryHard,
            viewModel = viewModel
        )
        // The clear icon appears only once a rating is chosen. Tapping it sets NotSet, which
        // removes the icon again on the next composition.
        if (viewModel.feelings != Feelings.NotSet) {
            ClearButton(viewModel)
        }
    }

}

@Composable
private fun ClearButton(viewModel: ResultsViewModel) {
    IconClear(
        modifier = Modifier.padding(start = 8.dp),
        tint = TrueColors.Red,
        onClick = {
            viewModel.feelings = Feelings.NotSet
        }
    )
}

/**
 * Each button compares its own value with viewModel.feelings, so at most one button shows as
 * selected at a time.
 */
@Composable
private fun RowScope.FeelingButton(
    feelings: Feelings,
    viewModel: ResultsViewModel
) {
    val isSelected = viewModel.feelings == feelings
    val emoji = feelingEmoji(feelings)
    val text = feelingText(feelings)

    // The selected button gets twice the row weight. With one of five selected, it takes 2/6 of
    // the width left after the unweighted clear icon, and each other button takes 1/6.
    val modifier = if (isSelected) Modifier.weight(2f) else Modifier.weight(1f)
    val style = if (isSelected) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleSmall
    // This picker only passes the five real ratings here, so the Unspecified fallback for NotSet
    // does not apply.
    val color = feelingColor(feelings, Color.Unspecified)

    TextButton(
        onClick = {
            viewModel.feelings = feelings
        },
        modifier = modifier
    ) {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = emoji,
                style = style
            )
            // Unselected buttons show only their emoji, which keeps the narrower 1/6 slots to one
            // short line.
            if (isSelected) {
                Text(
                    text = text,
                    color = color,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * The horizontal layout puts a titleMedium emoji beside its label with a 4dp gap. The default
 * layout stacks a larger titleLarge emoji above the label. For NotSet, both texts are empty.
 */
@Composable
fun FeelingsView(
    feelings: Feelings,
    modifier: Modifier = Modifier,
    horizontal: Boolean = false
) {
    if (horizontal) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = feelingEmoji(feelings),
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                text = feelingText(feelings),
                modifier = Modifier.padding(start = 4.dp),
                color = feelingColor(feelings, Color.Unspecified),
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    } else {
        Column(
            modifier = modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = feelingEmoji(feelings),
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = feelingText(feelings),
                color = feelingColor(feelings, Color.Unspecified),
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * This mapping is not composable, so it can be called outside composition. NotSet yields an empty
 * string.
 */
fun feelingEmoji(feelings: Feelings): String {
    return when (feelings) {
        Feelings.NotSet -> ""
        Feelings.VeryEasy -> "\uD83D\uDCAA" // flexed biceps
        Feelings.Easy -> "\uD83D\uDE0E" // smiling face with sunglasses
        Feelings.Good -> "\uD83D\uDE42" // slightly smiling face
        Feelings.Hard -> "\uD83E\uDD75" // hot face
        Feelings.VeryHard -> "\u2620\uFE0F" // skull and crossbones
    }
}

/**
 * This must run in composition because stringResource resolves the label for the current locale.
 */
@Composable
private fun feelingText(feelings: Feelings): String {
    return when (feelings) {
        Feelings.NotSet -> ""
        Feelings.VeryEasy -> stringResource(Res.string.feeling_very_easy)
        Feelings.Easy -> stringResource(Res.string.feeling_easy)
        Feelings.Good -> stringResource(Res.string.feeling_good)
        Feelings.Hard -> stringResource(Res.string.feeling_hard)
        Feelings.VeryHard -> stringResource(Res.string.feeling_very_hard)
    }
}

/**
 * notSetColor lets the caller choose the colour for NotSet. Every call here passes
 * Color.Unspecified, so Text falls back to its style or content colour.
 */
@Composable
fun feelingColor(feelings: Feelings, notSetColor: Color): Color {
    return when (feelings) {
        Feelings.NotSet -> notSetColor
        Feelings.VeryEasy -> TrueColors.Sapphire
        Feelings.Easy -> TrueColors.RobingEggBlue
        Feelings.Good -> TrueColors.DarkGreen
        Feelings.Hard -> TrueColors.VividOrange
        Feelings.VeryHard -> TrueColors.Red
    }
}
