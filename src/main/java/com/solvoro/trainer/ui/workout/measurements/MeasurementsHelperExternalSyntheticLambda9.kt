/*
 * Stores the arguments of a RequirementWithIcon call, including a MeasurementType, and each invoke
 * forwards them with the incoming Composer and Int to MeasurementsHelper.
 */
package com.solvoro.trainer.ui.workout.measurements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.measurements.MeasurementType

class MeasurementsHelperExternalSyntheticLambda9(
    val helper: MeasurementsHelper,
    val modifier: Modifier,
    val requirements: Requirements,
    val measurementType: MeasurementType,
    val firstPackedValue: Long,
    val secondPackedValue: Long,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Argument order differs from the splash wrapper: modifier comes before requirements, so
     * swapping fields here would pass the wrong types.
     */
    override fun invoke(composer: Composer, force: Int): Unit {
        return MeasurementsHelper.`RequirementWithIcon_jA1GFJw$lambda$4`(
            helper,
            modifier,
            requirements,
            measurementType,
            firstPackedValue,
            secondPackedValue,
            changed,
            defaults,
            composer,
            force,
        )
    }
}
