/*
 * Estimates muscle mass from height, gender, age, race and three limb girths, each corrected by a
 * skinfold. Callers set the inputs through the setters, which only store values. They then call
 * calculate, which reads those values through the computed correction and index properties and
 * passes the sum through roundTo(1). Unset numeric inputs stay 0, and an unset gender or race adds
 * nothing, so calling calculate with no inputs set gives 7.8 before rounding.
 */
package com.solvoro.trainer.model.bc.muscle

import com.solvoro.trainer.model.bc.roundTo
import com.solvoro.trainer.model.workout.entities.types.Gender
import kotlin.math.pow

class LeeMuscleMassCalculator : IMuscleMassCalculator {
    private var height = 0.0
    private var gender: Gender? = null
    /**
     * Stored as Double so the age term 0.048 × age needs no conversion; age 30 subtracts 1.44.
     */
    private var age = 0.0
    private var race: Race? = null
    private var thighGirth = 0.0
    private var calfGirth = 0.0
    private var shoulderGirth = 0.0
    private var thighSkinfold = 0.0
    private var calfSkinfold = 0.0
    private var tricepsSkinfold = 0.0

    // Height is given in centimetres, the formula works in metres
    override fun setHeight(height: Double) {
        this.height = height / 100
    }

    override fun setGender(gender: Gender) {
        this.gender = gender
    }

    override fun setAge(age: Int) {
        this.age = age.toDouble()
    }

    override fun setRace(race: Race?) {
        this.race = race
    }

    override fun setThighGirth(thighGirth: Double) {
        this.thighGirth = thighGirth
    }

    override fun setCalfGirth(calfGirth: Double) {
        this.calfGirth = calfGirth
    }

    override fun setShoulderGirth(shoulderGirth: Double) {
        this.shoulderGirth = shoulderGirth
    }

    override fun setThighSkinfold(thighSkinfold: Double) {
        this.thighSkinfold = thighSkinfold
    }

    override fun setCalfSkinfold(calfSkinfold: Double) {
        this.calfSkinfold = calfSkinfold
    }

    override fun setTricepsSkinfold(tricepsSkinfold: Double) {
        this.tricepsSkinfold = tricepsSkinfold
    }

    override fun calculate(): Double {
        return calculateMuscleMass(correctedMigThighGirth, correctedShoulderGirth, correctedCalfSkinfold).roundTo(1)
    }

    /**
     * Example: height 180 cm (1.8 m), corrected girths 54, 29 and 37, male, age 30, White. That
     * gives 1.8 × 14.86 + 2.4 − 1.44 + 0 + 7.8 ≈ 35.5.
     */
    private fun calculateMuscleMass(correctedMidThighGirth: Double, correctedShoulderGirth: Double, correctedCalfGirth: Double): Double {
        return height * (0.00088 * correctedMidThighGirth.pow(2.0) + 0.00744 * correctedShoulderGirth.pow(2.0) + 0.00441 * correctedCalfGirth.pow(2.0)) +
                2.4 * genderIndex - 0.048 * age + raceIndex + 7.8
    }

    /**
     * Each corrected girth subtracts a tenth of its skinfold: a thigh girth of 56 with a skinfold
     * of 20 gives 54. The value named correctedCalfSkinfold is the calf girth corrected this way
     * and is passed as the third formula argument.
     */
    private val correctedMigThighGirth: Double
        get() = thighGirth - thighSkinfold / 10
    private val correctedShoulderGirth: Double
        get() = shoulderGirth - tricepsSkinfold / 10
    private val correctedCalfSkinfold: Double
        get() = calfGirth - calfSkinfold / 10

    /**
     * Asian gives −2.0 and AfricanAmerican gives 1.1; White, LatinAmerican and an unset race all
     * give 0.
     */
    private val raceIndex: Double
        get() {
            if (race === Race.Asian) {
                return -2.0
            }
            return if (race === Race.AfricanAmerican) {
                1.1
            } else 0.0
        }

    /**
     * Male gives 1, so the formula adds 2.4; any other or unset gender gives 0.
     */
    private val genderIndex: Double
        get() {
            if (gender === Gender.Male) {
                return 1.0
            }
            return 0.0
        }
}
