package com.solvoro.trainer.ui.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Draws nothing and ignores the ChartData it receives.
 */
internal val donatChartContent: @Composable (BoxScope.(ChartData<*>) -> Unit) = { }

private const val FullCircle = 360f

/**
 * A ring with one segment per item, sized by its share of the total, starting at [startAngle]
 * (degrees clockwise from three o'clock). The segment at [selectedIndex] is drawn with the wider
 * stroke, and [content] is drawn in the middle for that item.
 */
@Composable
fun <T> DonutChart(
    modifier: Modifier = Modifier,
    size: Dp = 150.dp,
    data: ChartDataCollection<T>,
    gapPercentage: Float = 0.04f,
    strokeSelected: Dp = 30.dp,
    strokeUnselected: Dp = 20.dp,
    startAngle: Float = -90f,
    selectedIndex: Int = -1,
    content: @Composable BoxScope.(ChartData<T>) -> Unit = donatChartContent,
) {
    val gapAngle = calculateGapAngle(data, gapPercentage, FullCircle)
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.size(size)) {
            // Inset by half the wider stroke, so every segment stays inside the canvas.
            val inset = maxOf(strokeSelected, strokeUnselected).toPx() / 2f
            var angle = startAngle
            data.items.forEachIndexed { index, item ->
                val sweepAngle = findSweepAngle(data, index, gapPercentage, FullCircle)
                val stroke = DonutChartState(
                    if (index == selectedIndex) DonutChartState.State.Selected else DonutChartState.State.Unselected,
                    strokeSelected,
                    strokeUnselected
                ).getStroke()
                drawArc(
                    color = item.color,
                    startAngle = angle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = Offset(inset, inset),
                    size = Size(this.size.width - 2 * inset, this.size.height - 2 * inset),
                    style = Stroke(width = stroke.toPx(), cap = StrokeCap.Butt)
                )
                angle += sweepAngle + gapAngle
            }
        }
        data.items.getOrNull(selectedIndex)?.let { content(it) }
    }
}

/**
 * The angle of the gap after each segment: [gapPercentage] of the [circle]. With no items there
 * are no gaps.
 */
fun <T> calculateGapAngle(data: ChartDataCollection<T>, gapPercentage: Float, circle: Float): Float =
    if (data.items.isEmpty()) 0f else circle * gapPercentage

/**
 * The sweep of the segment at [index]: its share of the total amount, taken of what is left of
 * the [circle] after the gaps that follow each segment. A zero total gives no sweep.
 */
fun <T> findSweepAngle(data: ChartDataCollection<T>, index: Int, gapPercentage: Float, circle: Float): Float {
    if (data.totalAmount == 0f) return 0f
    val free = circle - calculateGapAngle(data, gapPercentage, circle) * data.items.size
    return free * data.items[index].amount / data.totalAmount
}
