/*
 * Enumerates body measurement kinds with integer codes from 1 to 14 and maps a code back to its
 * constant.
 */
package com.solvoro.trainer.model.workout.entities

enum class BodyMeasurementType(val value:  Int) {
    Weight(1),
    BodyFat(2),
    Bmi(3),
    LeanWeight(4),
    SkeletalMuscleMass(5),
    Neck(6),
    Chest(7),
    Biceps(8),
    Forearm(9),
    Hip(10),
    Waist(11),
    Buttocks(12),
    Thigh(13),
    Calf(14);

    companion object {
        /**
         * Built from entries on the first lookup, giving a direct lookup from code to constant.
         */
        private val entriesMap: HashMap<Int, BodyMeasurementType> by lazy {
            val ret = hashMapOf<Int, BodyMeasurementType>()
            entries.forEach { ret[it.value] = it }
            ret
        }

        fun fromInteger(x: Int): BodyMeasurementType {
            // An unknown code, such as 0 or 15, throws IllegalArgumentException instead of
            // returning null.
            return entriesMap[x] ?: throw IllegalArgumentException("measurement type is not supported")
        }
    }
}
