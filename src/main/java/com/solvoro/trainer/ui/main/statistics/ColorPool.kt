package com.solvoro.trainer.ui.main.statistics

import androidx.compose.ui.graphics.Color

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin

import com.solvoro.trainer.model.statistics.StatisticsData

import io.github.koalaplot.core.util.generateHueColorPalette

import kotlin.ranges.coerceIn

/**
 * Assigns each exercise and routine id a distinct color from a hue palette one larger than
 * statistics.size(); ids without a color fall back to red.
 */
class ColorPool(statistics: StatisticsData) {
    val colors: Map<Long, Color> = distributeColors(statistics, generateHueColorPalette(statistics.size() + 1))
    fun color(elementId: Long): Color = colors[elementId] ?: Color.Red

    companion object {
        fun distributeColors(statistics: StatisticsData, colors: List<Color>): Map<Long, Color> {
            val usedColors = mutableMapOf<Long, Color>()

            val indexes = mutableSetOf<Int>()
            indexes.addAll(colors.indices)

            // Exercises are served before routines from one shared index set, so no color repeats;
            // if the palette runs out, the error is reported and the ids handled so far keep their
            // colors.
            try {
                usedColors.distributeColors(indexes, colors, statistics.exercises.keys)
                usedColors.distributeColors(indexes, colors, statistics.routines.keys)
            } catch (ex: Exception) {
                CrashlyticsKotlin.sendHandledException(ex)
            }
            return usedColors
        }

        // Each element takes a still unused color, picked by its id
        private fun MutableMap<Long, Color>.distributeColors(
            indexes: MutableSet<Int>,
            colors: List<Color>,
            elements: Collection<Long>
        ) {
            for (exerciseId in elements) {
                if (indexes.isEmpty()) throw Exception("Not enough colors for element with id $exerciseId")

                // Id -1 always takes the first remaining color; other ids pick by remainder. With
                // 5 indexes left, id 12 picks position 2, and a negative id such as -7 gives -2,
                // which is clamped to 0.
                val randPosition =
                    if (exerciseId == -1L) 0 else exerciseId.toInt() % indexes.size
                val selectedColorIndex = indexes.elementAt(randPosition.coerceIn(0, indexes.size - 1))
                indexes.remove(selectedColorIndex)
                this[exerciseId] = colors[selectedColorIndex]
            }
        }
    }
}
