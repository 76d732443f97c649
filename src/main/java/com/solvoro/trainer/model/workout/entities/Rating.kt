/*
 * Maps workout ratings between a 0 to 100 score and a 0 to 5 visual scale, and can be serialized.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

@Serializable
enum class Rating(val value: Int) {
    None(0),
    Terrible(20),
    Bad(40),
    Mediocre(60),
    Good(80),
    Excellent(100);

    val visualValue get() = when (this) {
        None -> 0
        Terrible -> 1
        Bad -> 2
        Mediocre -> 3
        Good -> 4
        Excellent -> 5
    }

    companion object{
        fun fromValue(value: Int): Rating {
            var v = value
            // Inputs up to 5 are taken as visual values, and larger ones as scores rounded to the
            // nearest 20, e.g. 70 becomes 80 / 20 = 4, which is Good.
            if (v > 5) {
                v += 10
                v /= 20
            }
            return when (v) {
                1-> Terrible
                2-> Bad
                3-> Mediocre
                4-> Good
                5-> Excellent
                else->None
            }
        }
    }
}
