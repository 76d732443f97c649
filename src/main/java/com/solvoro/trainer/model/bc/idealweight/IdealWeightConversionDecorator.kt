/*
 * Wraps an ideal-weight calculator so callers can work in imperial units. A height set in inches
 * is stored in centimetres, and the kilogram result is converted to pounds; in metric, both pass
 * through unchanged.
 */
package com.solvoro.trainer.model.bc.idealweight

import com.solvoro.trainer.model.utils.UnitConverter
import com.solvoro.trainer.model.workout.entities.types.MeasurementSystem

class IdealWeightConversionDecorator(var calculator: IIdealWeightCalculator,
                                     protected var measurementSystem: MeasurementSystem)
    : IIdealWeightCalculator  {

    /**
     * The getter returns this stored centimetre value, so an imperial height reads back
     * differently from how it was set; changing measurementSystem later does not reconvert it.
     */
    protected var heightInMetricMeasurementUnit: Double = 0.0

    override var height: Double
        get() = heightInMetricMeasurementUnit
        set(value) {
            heightInMetricMeasurementUnit = getValueToSet(value);
        }

    override fun calculate(): Double{
        calculator.height = heightInMetricMeasurementUnit
        return getResultInRequiredMeasurementUnit(calculator.calculate())
    }

    private fun getValueToSet(value: Double) = if(measurementSystem == MeasurementSystem.Imperial) UnitConverter.convertInToCm(value) else value

    private fun getResultInRequiredMeasurementUnit(idealWeightInKilograms: Double)
            = if(measurementSystem == MeasurementSystem.Imperial) UnitConverter.convertKgToLb(idealWeightInKilograms) else idealWeightInKilograms
}
