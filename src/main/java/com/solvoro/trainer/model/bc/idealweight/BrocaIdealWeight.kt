/*
 * Ideal weight as height minus 100; 175 gives 75.
 */
package com.solvoro.trainer.model.bc.idealweight

class BrocaIdealWeight : IdealWeightCalculator() {
    override fun calculateInternal() = height - 100
}
