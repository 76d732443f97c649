/*
 * Immutable plot settings: each change method returns a copy with one field replaced and the
 * others kept.
 */
package com.solvoro.trainer.ui.main.statistics

import androidx.compose.ui.graphics.Color
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.ui.theme.TrueColors
import kotlinx.datetime.LocalDate

data class PlotOptions(
    val mode: PlotMode = PlotMode.MaxReps,
    val showTrend: Boolean = false,
    val showPoints: Boolean = true,
    val sumColor: Color = TrueColors.robingEggBlue,
    val datesRangeSeconds: ClosedFloatingPointRange<Float> = 0f..1f
)
{
    fun changeMode(mode: PlotMode): PlotOptions
    {
        return copy(mode = mode)
    }

    fun changeTrend(showTrend: Boolean): PlotOptions
    {
        return copy(showTrend = showTrend)
    }

    fun changePoints(showPoints: Boolean): PlotOptions
    {
        return copy(showPoints = showPoints)
    }

    /**
     * Both dates are converted to seconds and widened by 86400 s; e.g. a start of 1,000,000 s and
     * an end of 1,086,400 s give 913,600..1,172,800.
     */
    fun changeDatesRange(start: LocalDate, end: LocalDate): PlotOptions
    {
        // One day of margin on each side
        return copy(
            datesRangeSeconds =
                (DateTimeUtils.toSeconds(start) - 86400f)..(DateTimeUtils.toSeconds(end) + 86400f)
        )
    }
}
