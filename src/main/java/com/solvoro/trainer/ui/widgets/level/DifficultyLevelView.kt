/*
 * Draws level and difficulty ratings as rows of bar segments, and provides dropdown editors for
 * picking one of them. Each public view wraps its value in a chart collection and hands it to the
 * private generic LevelView. That view finds the value's position in the collection and fills
 * every segment up to and including it. The editors share LevelEditT, which keeps only an
 * open/closed flag and reports picks through onChanged. The shown level comes back in from the
 * caller.
 */
package com.solvoro.trainer.ui.widgets.level

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.ui.common.ChartData
import com.solvoro.trainer.ui.common.ChartDataCollection
import com.solvoro.trainer.ui.common.HorizontalSpace
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.theme.TrueColors

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.difficulty
import telmeto.shared.generated.resources.difficulty_easy
import telmeto.shared.generated.resources.difficulty_hard
import telmeto.shared.generated.resources.difficulty_medium
import telmeto.shared.generated.resources.difficulty_very_easy
import telmeto.shared.generated.resources.difficulty_very_hard
import telmeto.shared.generated.resources.level
import telmeto.shared.generated.resources.level_advanced
import telmeto.shared.generated.resources.level_beginner
import telmeto.shared.generated.resources.level_expert
import telmeto.shared.generated.resources.level_intermediate
import telmeto.shared.generated.resources.value_not_set

/**
 * Four equally weighted segments, one per level from Beginner to Expert. Level.NotSet is left out,
 * so a NotSet value finds no index and is drawn as an empty spacer.
 */
private val levelViewData = ChartDataCollection(
    listOf(
        ChartData(Level.Beginner, 1f, TrueColors.darkGreen),
        ChartData(Level.Intermediate, 1f, TrueColors.metallicYellow),
        ChartData(Level.Advanced, 1f, TrueColors.vividOrange),
        ChartData(Level.Expert, 1f, TrueColors.trueRed)
    )
)

/**
 * Five equal segments whose colors come from difficultyLevelColor. DifficultyLevel.NotSet is left
 * out, so it renders as blank space just like Level.NotSet.
 */
private val difficultyViewData = ChartDataCollection<DifficultyLevel>(
    listOf(
        ChartData(DifficultyLevel.VeryEasy, 1f, difficultyLevelColor(DifficultyLevel.VeryEasy)),
        ChartData(DifficultyLevel.Easy, 1f, difficultyLevelColor(DifficultyLevel.Easy)),
        ChartData(DifficultyLevel.Medium, 1f, difficultyLevelColor(DifficultyLevel.Medium)),
        ChartData(DifficultyLevel.Hard, 1f, difficultyLevelColor(DifficultyLevel.Hard)),
        ChartData(DifficultyLevel.VeryHard, 1f, difficultyLevelColor(DifficultyLevel.VeryHard))
    )
)

/**
 * Integer overload that converts through Level.fromInt and defers to the Level overload.
 */
@Composable
fun LevelView(
    modifier: Modifier = Modifier,
    level: Int,
    width: Dp = 50.dp,
    height: Dp = 10.dp,
    showText: Boolean = true
) {
    LevelView(
        modifier = modifier,
        width = width,
        height = height,
        level = Level.fromInt(level),
        showText = showText
    )
}

/**
 * Draws the level bar from levelViewData. When showText is true, it also draws the localized level
 * name below the bar as the additional view.
 */
@Composable
fun LevelView(
    modifier: Modifier = Modifier,
    width: Dp = 50.dp,
    height: Dp = 10.dp,
    level: Level,
    showText: Boolean = true
) {
    LevelView(
        modifier = modifier,
        width = width,
        height = height,
        level = level,
        collection = levelViewData
    ) {
        if (showText) {
            Text(
                levelStr(level),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Converts the integer with Level.fromInt before looking up the label.
 */
@Composable
fun levelStr(level: Int): String {
    return levelStr(Level.fromInt(level))
}

/**
 * The when covers every Level case, including NotSet, with no else branch. Adding a Level constant
 * therefore fails compilation here until it gets a label.
 */
@Composable
fun levelStr(level: Level): String {
    return when (level) {
        Level.NotSet -> stringResource(Res.string.value_not_set)
        Level.Beginner -> stringResource(Res.string.level_beginner)
        Level.Intermediate -> stringResource(Res.string.level_intermediate)
        Level.Advanced -> stringResource(Res.string.level_advanced)
        Level.Expert -> stringResource(Res.string.level_expert)
    }
}

/**
 * Colors for the difficulty bar. Steps from VeryEasy through VeryHard reuse the level palette,
 * with blue added at the easy end. NotSet is white, but difficultyViewData never contains NotSet,
 * so that color is not used by the bar.
 */
fun difficultyLevelColor(level: DifficultyLevel): Color {
    return when (level) {
        DifficultyLevel.VeryEasy -> TrueColors.blue
        DifficultyLevel.Easy -> TrueColors.darkGreen
        DifficultyLevel.Medium -> TrueColors.metallicYellow
        DifficultyLevel.Hard -> TrueColors.vividOrange
        DifficultyLevel.VeryHard -> TrueColors.trueRed
        DifficultyLevel.NotSet -> Color.White
    }
}

/**
 * Integer adapter for the editor. The level goes in through Level.fromInt, and the chosen Level
 * comes back out through its value property.
 */
@Composable
fun LevelEdit(
    modifier: Modifier,
    level: Int,
    onChanged: (Int) -> Unit
) {
    LevelEdit(
        modifier = modifier,
        level = Level.fromInt(level),
        onChanged = { onChanged(it.value) }
    )
}

/**
 * The dropdown offers every entry of Level, NotSet included. Its preview has showText off, so the
 * item label is the only text. A NotSet preview is blank because that value is absent from
 * levelViewData.
 */
@Composable
fun LevelEdit(
    modifier: Modifier,
    level: Level,
    onChanged: (Level) -> Unit
) {
    return LevelEditT(
        modifier = modifier,
        level = level,
        title = stringResource(Res.string.level),
        entries = Level.entries,
        strProvider = { levelStr(it) },
        levelView = { LevelView(level = it, showText = false) },
        onChanged = onChanged
    )
}

/**
 * Same editor for DifficultyLevel. It lists all DifficultyLevel entries and previews each one with
 * the text-free difficulty bar.
 */
@Composable
fun DifficultyLevelEdit(modifier: Modifier, level: DifficultyLevel, onChanged: (DifficultyLevel) -> Unit) {
    return LevelEditT(
        modifier = modifier,
        level = level,
        title = stringResource(Res.string.difficulty),
        entries = DifficultyLevel.entries,
        strProvider = { difficultyLevelStr(it) },
        levelView = { DifficultyLevelView(modifier = Modifier, level = it, showText = false) },
        onChanged = onChanged
    )
}

/**
 * Generic editor card. Tapping anywhere on the card opens the menu. Picking an item calls
 * onChanged with it and closes the menu, and dismissing only closes it. The card always shows the
 * level parameter, never the pick, so the caller must pass the new value back in for the display
 * to change.
 */
@Composable
fun <LevelT> LevelEditT(
    modifier: Modifier,
    level: LevelT,
    title: String,
    entries: List<LevelT>,
    strProvider: @Composable (LevelT) -> String,
    levelView: @Composable (LevelT) -> Unit,
    onChanged: (LevelT) -> Unit
) {
    // Open/closed menu state, remembered across recompositions; the selected value itself is not
    // held here.
    val expanded = remember { mutableStateOf(false) }
    SimpleCard(
        modifier = modifier
            .clickable {
                expanded.value = true
            },
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title,
                modifier = Modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp),
                style = MaterialTheme.typography.labelSmall,
                maxLines = 1
            )
            // The bar preview for the current value sits to the right of the title.
            levelView(level)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the label take the remaining width, which pushes the arrow icon to
            // the row's end.
            Text(
                strProvider(level),
                modifier = Modifier
                    .padding(start = 8.dp, end = 4.dp)
                    .weight(1f),
                maxLines = 1
            )
            Icon(
                Icons.Default.ArrowDropDown,
                contentDescription = "select level",
                modifier = Modifier.padding(start = 4.dp, end = 4.dp)
            )
        }
        // Each entry shows its label stacked above its bar preview. Menu items appear in the order
        // of entries.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            for (item in entries) {
                DropdownMenuItem(
                    text = {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(strProvider(item))
                            levelView(item)
                        }
                    },
                    onClick = {
                        onChanged(item)
                        expanded.value = false
                    }
                )
            }
        }
    }
}

/**
 * Exercise elements are rated by difficultyLevel. Every other ElementInfo falls back to its
 * generic level.
 */
@Composable
fun ElementLevelView(modifier: Modifier, width: Dp, height: Dp, element: ElementInfo, showText: Boolean) {
    when (element) {
        is Exercise -> DifficultyLevelView(
            modifier = modifier,
            width = width,
            height = height,
            level = element.difficultyLevel,
            showText = showText
        )
        else -> LevelView(
            modifier = modifier,
            width = width,
            height = height,
            level = element.level,
            showText = showText
        )
    }
}

/**
 * Difficulty counterpart of the Level view. It draws from difficultyViewData and adds the
 * difficulty label when showText is true.
 */
@Composable
fun DifficultyLevelView(
    modifier: Modifier,
    width: Dp = 50.dp,
    height: Dp = 10.dp,
    level: DifficultyLevel,
    showText: Boolean
) {
    LevelView(
        modifier = modifier,
        width = width,
        height = height,
        level = level,
        collection = difficultyViewData
    ) {
        if (showText) {
            Text(
                difficultyLevelStr(level),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * The else branch catches NotSet and any other value not listed, and labels it "not set".
 */
@Composable
fun difficultyLevelStr(level: DifficultyLevel): String {
    return when (level) {
        DifficultyLevel.VeryEasy -> stringResource(Res.string.difficulty_very_easy)
        DifficultyLevel.Easy -> stringResource(Res.string.difficulty_easy)
        DifficultyLevel.Medium -> stringResource(Res.string.difficulty_medium)
        DifficultyLevel.Hard -> stringResource(Res.string.difficulty_hard)
        DifficultyLevel.VeryHard -> stringResource(Res.string.difficulty_very_hard)
        else -> stringResource(Res.string.value_not_set)
    }
}

/**
 * Shared renderer. A value's position is found by equality against each collection item. Segments
 * are weighted by their amount, and a 2-unit gap follows each one. All filled segments take the
 * selected item's color rather than their own. For example, Level.Advanced has index 2, so the
 * first three segments are painted orange and the fourth is transparent. Every segment keeps the
 * selected-element border.
 */
@Composable
private fun <T> LevelView(
    modifier: Modifier,
    width: Dp,
    height: Dp,
    level: T,
    collection: ChartDataCollection<T>,
    orientation: LevelViewOrientation = LevelViewOrientation.Horizontal,
    additionalView: @Composable () -> Unit = { }
) {
    val index = collection.items.indexOfFirst { it.item == level }
    // An unknown value still takes the full width by height space so neighbouring layout does not
    // shift. It shows no segments and skips additionalView, so no label appears either.
    if (index == -1) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.width(width).height(height)) // Add spacer instead of text (no level -> no text)
        }
        return
    }
    val item = collection.items[index]
    val selectedColor = TrueColors.elementSelectedColor()
    val total = collection.totalAmount

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.width(width).height(height),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Running sum of amounts, used only for vertical bars. With four segments of 1f,
            // segment i gets heights 1, 2, 3, 4 against totalAmount, which forms a rising
            // staircase.
            var currentTotal = 0f
            val size = collection.items.size
            for (i in 0 until size) {
                val subItem = collection.items[i]
                // Fill is cumulative. Segments up to the selected index are colored and later ones
                // are transparent, but later ones still draw their border.
                val color = if (i <= index) {
                    item.color
                } else {
                    Color.Transparent
                }
                currentTotal += subItem.amount
                if (orientation == LevelViewOrientation.Vertical) {
                    LevelItemVertical(
                        color = color,
                        borderColor = selectedColor,
                        modifier = Modifier.weight(subItem.amount).fillMaxHeight(),
                        height = currentTotal,
                        totalHeight = total
                    )
                } else {
                    LevelItemHorizontal(
                        color = color,
                        borderColor = selectedColor,
                        modifier = Modifier.weight(subItem.amount).fillMaxHeight()
                    )
                }
                HorizontalSpace(2)
            }
        }
        additionalView()
    }
}

/**
 * Draws a vertical bar whose visible part is height out of totalHeight, aligned to the bottom. The
 * remaining space above it is taken by a weighted spacer. For height 1 of total 4, the spacer gets
 * weight 3 and the bar gets weight 1, so the bar fills the lower quarter.
 */
@Composable
private fun LevelItemVertical(
    color: Color,
    borderColor: Color,
    modifier: Modifier,
    height: Float,
    totalHeight: Float
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val spaceHeight = totalHeight - height
        // Compose rejects a weight of zero or less, so the spacer is skipped when the bar reaches
        // the full height. The height > 0 check below does the same for the bar.
        if (spaceHeight > 0f) {
            Spacer(Modifier.fillMaxWidth().weight(spaceHeight))
        }
        if (height > 0f) {
            Canvas(
                modifier = Modifier.fillMaxWidth().weight(height),
                onDraw = {
                    drawRect(
                        color = color,
                        size = size
                    )
                    drawRect(
                        color = borderColor,
                        size = size,
                        style = Stroke(
                            width = 1.dp.toPx(),
                            cap = StrokeCap.Round
                        )
                    )
                }
            )
        }
    }
}

/**
 * Fills the whole canvas with the segment color, then strokes a 1dp outline in the border color
 * over it. The outline therefore stays visible even when the fill is transparent.
 */
@Composable
private fun LevelItemHorizontal(
    color: Color,
    borderColor: Color,
    modifier: Modifier
) {
    Canvas(
        modifier = modifier,
        onDraw = {
            drawRect(
                color = color,
                size = size
            )
            drawRect(
                color = borderColor,
                size = size,
                style = Stroke(
                    width = 1.dp.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }
    )
}
