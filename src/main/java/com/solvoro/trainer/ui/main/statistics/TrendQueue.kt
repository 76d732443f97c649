package com.solvoro.trainer.ui.main.statistics

import io.github.koalaplot.core.xygraph.Point

/**
 * first in, first out queue for the calculation of trends
 * it is limited to a given size and removes the first element if trying to insert a new element with
 * a full queue
 * @param window the size of the queue
 */
class TrendQueue(private val window: Int) {
    val values = ArrayDeque<Point<Float, Float>>()

    /**
     * adds a new element to the queue and removes the first element if the queue is already full
     * @param value the new element to insert
     */
    fun feed(value: Point<Float, Float>) {
        // Only one element is dropped per feed, so the size stays at most window; with a window of
        // zero or less the newest value is still kept.
        if (values.size >= window) { // full queue
            //remove oldest
            values.removeFirstOrNull()
        }
        //add new
        values.add(value)
    }

    /**
     * getter for the first half of the queue for the creation of a trend line
     * consists of the same number of values as the first half of the queue
     * consists of points above or below the aggregation line according to the values in the queue
     * the trend changes slower than the second half
     * @return points for the first half
     */
    fun getFirstHalf(): List<Point<Float, Float>> {
        val windowSize = values.size
        if (windowSize == 0) return listOf() // empty queue
        val trend = mutableListOf<Point<Float, Float>>()
        val average = getAverage().y // average y value of the queue
        // Integer division, so for an odd size the middle element goes to the second half, e.g. 5
        // values give 2 here and 3 there.
        for (i in 0 until windowSize / 2) {
            // The deviation from the average is divided by i + 1, so the oldest point keeps its
            // full deviation and later ones are pulled toward the average. E.g. y = 2, 4, 6, 8
            // (average 5) gives 2 and 4.5.
            trend.add(
                Point( //insert point with trend value but x value from the queue
                        x = values[i].x,
                        y = ((values[i].y - average) / (i + 1) + average) //this lets the trend change slower
                )
            )
        }
        return trend
    }

    /**
     * getter for the second half of the queue for the creation of a trend line
     * consists of the same number of values as the second half of the queue
     * consists of points above or below the aggregation line according to the values in the queue
     * the trend changes faster than the first half
     * @return points for the second half
     */
    fun getSecondHalf(): List<Point<Float, Float>> {
        val windowSize = values.size
        if (windowSize == 0) return listOf() // empty queue
        val trend = mutableListOf<Point<Float, Float>>()
        val average = getAverage().y // average y value of the queue
        for (i in windowSize / 2 until windowSize) {
            // The divisor shrinks to 1 at the newest point, so the deviation grows back toward the
            // end; the same example gives 5.5 and 8.
            trend.add(
                Point(
                    x = values[i].x,
                    y = ((values[i].y - average) / (windowSize - i) + average) //this lets the trend change faster
                )
            )
        }
        return trend
    }

    /**
     * calculates the average y value from the queue
     * @return the mean value of the queue. x value is the x value of the middle element of the queue
     */
    fun getAverage(): Point<Float, Float> {
        // For an even size x comes from the upper of the two middle elements.
        val size = values.size
        if (size == 0) return Point(0f, 0f) // if the queue is empty, return 0
        val mean = values.map { it.y }.average().toFloat() //get mean from values
        return Point(
            x = values[size / 2].x,
            y = mean
        )
    }
}
