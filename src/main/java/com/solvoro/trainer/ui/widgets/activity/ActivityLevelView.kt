/*
 * Shows activity levels as a half-circle gauge of five equal colored segments, with the chosen
 * level's segment drawn thicker and its number and a label placed beneath the arc, and offers a
 * dialog that explains each level. ActivityLevelView passes the shared activityViewData and the
 * index of the chosen level to the generic HalfCircleDonutChart. That chart builds a stroke state
 * per index, then its Canvas draw lambda walks the items clockwise from the left end, recording
 * each start and sweep angle in drawingAngles as it draws. Segment colors come from
 * getActivityLevelColor, so chart segments and dialog rows match.
 */
package com.solvoro.trainer.ui.widgets.activity

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.bc.calories.ActivityLevel
import com.solvoro.trainer.ui.common.ChartData
import com.solvoro.trainer.ui.common.ChartDataCollection
import com.solvoro.trainer.ui.common.DonutChartState
import com.solvoro.trainer.ui.common.DrawingAngles
import com.solvoro.trainer.ui.common.calculateGapAngle
import com.solvoro.trainer.ui.common.findSweepAngle
import com.solvoro.trainer.ui.theme.TrueColors

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.activity
import telmeto.shared.generated.resources.activity_extra_active
import telmeto.shared.generated.resources.activity_extra_active_description
import telmeto.shared.generated.resources.activity_lightly_active
import telmeto.shared.generated.resources.activity_lightly_active_description
import telmeto.shared.generated.resources.activity_moderately_active
import telmeto.shared.generated.resources.activity_moderately_active_description
import telmeto.shared.generated.resources.activity_sedentary
import telmeto.shared.generated.resources.activity_sedentary_description
import telmeto.shared.generated.resources.activity_very_active
import telmeto.shared.generated.resources.activity_very_active_description
import telmeto.shared.generated.resources.calorie_needs_helper_message_1
import telmeto.shared.generated.resources.calorie_needs_helper_message_2
import telmeto.shared.generated.resources.calorie_needs_helper_title
import telmeto.shared.generated.resources.ok

/**
 * Serves both as the first segment's start angle and as the total span handed to the angle
 * helpers; in Compose, 180 degrees is the left side and positive sweeps run clockwise over the
 * top.
 */
private const val HalfCircle = 180f

/**
 * Every level gets weight 1f, so the segments are equal; Unknown is left out, so it matches no
 * segment.
 */
private val activityViewData = ChartDataCollection(
        items = listOf(
                makeChartData(ActivityLevel.Sedentary),
                makeChartData(ActivityLevel.LightlyActive),
                makeChartData(ActivityLevel.ModeratelyActive),
                makeChartData(ActivityLevel.VeryActive),
                makeChartData(ActivityLevel.ExtraActive)
        ))

private fun makeChartData(level: ActivityLevel): ChartData<ActivityLevel> {
    return ChartData(level, 1f, getActivityLevelColor(level))
}

@Composable
fun ActivityLevelView(size: Int, level: ActivityLevel) {
    Column(modifier = Modifier.width(size.dp).height((size / 2).dp)) {
        HalfCircleDonutChart(
                modifier = Modifier.fillMaxSize(),
                chartSize = size.dp,
                data = activityViewData,
                strokeSelected = 8.dp,
                strokeUnselected = 4.dp,
                selected = activityViewData.items.indexOfFirst { it.item === level }) {
            // Bottom-center alignment puts the number and label along the flat base, inside the
            // arc.
            Column(modifier = Modifier.align(Alignment.BottomCenter).wrapContentSize(),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = level.value.toString(), fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center, style = MaterialTheme.typography.labelMedium)
                Text(text = stringResource(Res.string.activity), textAlign = TextAlign.Center, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}

/**
 * Composable because stringResource is; Unknown has no resource and yields no label.
 */
@Composable
private fun getActivityLevelString(level: ActivityLevel): String =
        when (level) {
            ActivityLevel.Unknown -> ""
            ActivityLevel.Sedentary -> stringResource(Res.string.activity_sedentary)
            ActivityLevel.LightlyActive -> stringResource(Res.string.activity_lightly_active)
            ActivityLevel.ModeratelyActive -> stringResource(Res.string.activity_moderately_active)
            ActivityLevel.VeryActive -> stringResource(Res.string.activity_very_active)
            ActivityLevel.ExtraActive -> stringResource(Res.string.activity_extra_active)
        }

/**
 * The else branch covers Unknown, the only level outside the chart, and draws it black.
 */
private fun getActivityLevelColor(level: ActivityLevel): Color =
        when (level) {
            ActivityLevel.Sedentary -> TrueColors.Sapphire
            ActivityLevel.LightlyActive -> TrueColors.RobingEggBlue
            ActivityLevel.ModeratelyActive -> TrueColors.DarkGreen
            ActivityLevel.VeryActive -> TrueColors.VividOrange
            ActivityLevel.ExtraActive -> TrueColors.Red
            else -> Color.Black
        }

@Composable
private fun ActivityLevelInfo(level: ActivityLevel, resource: StringResource) {
    // The weights split the row 2 to 3, so the name gets two fifths of the width and the
    // description three fifths.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The level number and name take the same color as that level's chart segment.
        Text(text = "${level.value}. ${getActivityLevelString(level)}.",
                modifier = Modifier.weight(2f),  fontWeight = FontWeight.Bold,
                color = getActivityLevelColor(level))
        Text(text = stringResource(resource),
                modifier = Modifier.weight(3f).padding(start = 4.dp),
                style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun ActivityLevelInfoDialog(onDismiss: () -> Unit) {
    // Dismissing outside the dialog and pressing the button both call onDismiss, so the caller
    // owns whether the dialog is shown.
    AlertDialog(
            title = {
                Text(text = stringResource(Res.string.calorie_needs_helper_title))
            },
            text = {
                Column(modifier = Modifier.padding(8.dp)) {
                    Text(text = stringResource(Res.string.calorie_needs_helper_message_1))
                    Spacer(modifier = Modifier.height(16.dp))
                    // Rows follow the same order as the chart segments, left to right.
                    ActivityLevelInfo(ActivityLevel.Sedentary, Res.string.activity_sedentary_description)
                    ActivityLevelInfo(ActivityLevel.LightlyActive, Res.string.activity_lightly_active_description)
                    ActivityLevelInfo(ActivityLevel.ModeratelyActive, Res.string.activity_moderately_active_description)
                    ActivityLevelInfo(ActivityLevel.VeryActive, Res.string.activity_very_active_description)
                    ActivityLevelInfo(ActivityLevel.ExtraActive, Res.string.activity_extra_active_description)
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(text = stringResource(Res.string.calorie_needs_helper_message_2))
                }
            },
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(Res.string.ok))
                }
            })
}

/**
 * Default stroke widths, used only when callers pass none; ActivityLevelView passes its own.
 */
private val STROKE_SIZE_UNSELECTED = 40.dp

private val STROKE_SIZE_SELECTED = 60.dp

@Composable
fun <T> HalfCircleDonutChart(
        modifier: Modifier = Modifier,
        chartSize: Dp = 350.dp,
        data: ChartDataCollection<T>,
        gapPercentage: Float = 0.04f,
        strokeSelected: Dp = STROKE_SIZE_SELECTED,
        strokeUnselected: Dp = STROKE_SIZE_UNSELECTED,
        selected: Int = -1,
        overlay: @Composable BoxScope.() -> Unit = {}
) {
    // Each index gets Selected only when it equals selected, otherwise Unselected; the item at
    // index i reads state[i] while drawing.
    val state: List<DonutChartState> =
        (0..data.items.size).map {
            DonutChartState(
                    if (it == selected) DonutChartState.State.Selected else DonutChartState.State.Unselected,
                    strokeSelected,
                    strokeUnselected)
        }

    // Remembered across recompositions and cleared at the start of every draw, so it holds one
    // start and sweep pair per item, in item order, for the most recent draw.
    val drawingAngles = remember { ArrayList<DrawingAngles>() }
    // Computed on every composition and added after each segment to leave equal gaps.
    val gapAngle = calculateGapAngle(data, gapPercentage, HalfCircle)
    Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
    ) {
        // The lambda is rebuilt only when one of these keys changes; strokeSelected reaches it
        // through state.
        val onDraw: DrawScope.() -> Unit = remember(strokeUnselected, drawingAngles, data, gapPercentage, state, gapAngle) {
            {
                // Insets the arc by half the unselected stroke on each side: for a 200 by 100 px
                // canvas and a 10 px stroke, topLeft is (5, 5) and the bounds are 190 by 190 px, a
                // circle whose top half fills the canvas.
                val strokeSizePx = strokeUnselected.toPx()
                drawingAngles.clear()
                // Begins at the left end of the half circle.
                var startAngle = HalfCircle

                data.items.forEachIndexed { index, item ->
                    val sweepAngle = findSweepAngle(data, index, gapPercentage, HalfCircle)

                    // Recorded before drawing, so index i in drawingAngles lines up with item i.
                    drawingAngles.add(DrawingAngles(startAngle, sweepAngle))
                    // Picks the selected or unselected width from the state built above.
                    val stroke = state[index].getStroke()

                    // Arc bounds are twice the canvas height so only the upper half is visible.
                    drawArc(
                            color = item.color,
                            startAngle = startAngle,
                            sweepAngle = sweepAngle,
                            useCenter = false,
                            topLeft = Offset(strokeSizePx / 2f, strokeSizePx / 2f),
                            size = Size(size.width - strokeSizePx, size.height * 2f - strokeSizePx),
                            style = Stroke(width = stroke.toPx(), cap = StrokeCap.Butt)
                    )

                    // Advances past the segment and a gap: a start of 180 with a sweep of 30 and a
                    // gap of 5 gives 215 for the next segment.
                    startAngle += sweepAngle + gapAngle
                }
            }
        }
        // Modifier.size is limited by the incoming constraints, so inside ActivityLevelView's
        // half-height box the canvas becomes size wide and half as tall, which the doubled arc
        // height needs.
        Canvas(modifier = Modifier.size(chartSize), onDraw = onDraw)

        // Drawn after the Canvas so it sits on top, and in BoxScope so callers can align it inside
        // the chart.
        overlay()
    }
}
