/*
 * Estimates basal metabolic rate from weight, height and age. Male uses the male formula, any
 * other or unset gender uses the female one, and the result is rounded.
 */
package com.solvoro.trainer.model.bc.calories

import com.solvoro.trainer.model.bc.ICalculator
import com.solvoro.trainer.model.bc.roundTo
import com.solvoro.trainer.model.workout.entities.types.Gender

open class BasicMetabolicRateCalculator : ICalculator {

    var weight: Double = 0.0
    var height: Double = 0.0
    var age: Double = 0.0
    private var gender: Gender? = null

    fun setGender(gender: Gender) {
        this.gender = gender
    }

    override fun calculate() = roundTo(if (gender == Gender.Male) calculateForMale() else calculateForFemale(), 0)

    /**
     * Example: 70, 175 and 30 give 66 + 959 + 875 - 204 = 1696.
     */
    private fun calculateForMale() = 66.0 + 13.7 * weight + 5.0 * height - 6.8 * age

    private fun calculateForFemale() = 655.0 + 9.6 * weight + 1.8 * height - 4.7 * age
}
