/*
 * Converts lengths between centimetres and inches and weights between kilograms and pounds. The
 * direction is chosen only by the source system: Imperial input becomes metric and any other
 * source becomes imperial. Matching systems return the value unchanged.
 */
package com.solvoro.trainer.model.utils

import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem

object UnitConverter {
    private const val CmInInch = 2.54

    fun convertLength(value: Double, from: MeasurementSystem, to: MeasurementSystem): Double {
        if (from == to) {
            return value
        }

        return if (from == MeasurementSystem.Imperial) {
            convertInToCm(value)
        }
        else {
            convertCmToIn(value)
        }
    }

    fun convertWeight(weight: Double, from: MeasurementSystem, to: MeasurementSystem): Double {
        if (from == to) {
            return weight
        }

        return if (from == MeasurementSystem.Imperial) {
            convertLbToKg(weight)
        }
        else {
            convertKgToLb(weight)
        }
    }

    fun convertCmToIn(value: Double) = value / CmInInch

    /**
     * Goes through centimetres: 2 inches are 5.08 cm, which is 50.8 mm.
     */
    fun convertInchesToMillimeters(inches: Double) = convertInToCm(inches) * 10

    fun convertInToCm(value: Double) = value * CmInInch

    fun convertKgToLb(kilograms: Double) = kilograms * 2.20462

    fun convertLbToKg(pounds: Double) = pounds * 0.453592
}
