/*
 * Supplies the strings RaceResolver compares against; a null entry never matches an input string.
 */
package com.solvoro.trainer.model.bc.muscle

import com.solvoro.trainer.model.bc.IStringProvider

interface IRaceStringProvider : IStringProvider {
    val asian: String?
    val africanAmerican: String?
    val white: String?
    val latinAmerican: String?
}
