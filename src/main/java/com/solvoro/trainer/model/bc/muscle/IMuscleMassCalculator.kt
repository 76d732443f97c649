/*
 * Input contract for a muscle mass calculator: callers set each body value, then call calculate
 * from ICalculator. LeeMuscleMassCalculator takes height in centimetres and divides each skinfold
 * by ten.
 */
package com.solvoro.trainer.model.bc.muscle

import com.solvoro.trainer.model.bc.ICalculator
import com.solvoro.trainer.model.workout.entities.types.Gender

interface IMuscleMassCalculator : ICalculator {
    fun setHeight(height: Double)
    fun setGender(gender: Gender)
    fun setAge(age: Int)
    fun setRace(race: Race?)
    fun setThighGirth(thighGirth: Double)
    fun setCalfGirth(calfGirth: Double)
    fun setShoulderGirth(shoulderGirth: Double)
    fun setThighSkinfold(thighSkinfold: Double)
    fun setCalfSkinfold(calfSkinfold: Double)
    fun setTricepsSkinfold(tricepsSkinfold: Double)
}
