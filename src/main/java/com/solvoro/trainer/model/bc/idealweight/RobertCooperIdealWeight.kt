/*
 * Linear ideal weight by gender, defaulting to Male; any other gender uses the female formula.
 */
package com.solvoro.trainer.model.bc.idealweight

import com.solvoro.trainer.model.workout.entities.types.Gender

class RobertCooperIdealWeight : IdealWeightCalculator() {
    var gender: Gender = Gender.Male

    override fun calculateInternal() = if (gender == Gender.Male) calculateForMale() else calculateForFemale()

    /**
     * Example: 175 gives 124.775 - 58 = 66.775.
     */
    private fun calculateForMale() = 0.713 * height - 58.0

    private fun calculateForFemale() = 0.642 * height - 48.9
}
