/*
 * Height minus 100, less a quarter of any height over 150.
 */
package com.solvoro.trainer.model.bc.idealweight

class LorentzIdealWeight : IdealWeightCalculator() {
    /**
     * 175 cm: 175 - 100 - 25 / 4 = 68.75.
     */
    override fun calculateInternal() = height - 100 - (height - 150) / 4.0
}
