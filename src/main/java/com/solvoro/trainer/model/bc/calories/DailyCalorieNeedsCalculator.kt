/*
 * Scales the rounded basal rate by a coefficient chosen from activityLevel, which starts as
 * ModeratelyActive; the product is not rounded again.
 */
package com.solvoro.trainer.model.bc.calories

class DailyCalorieNeedsCalculator : BasicMetabolicRateCalculator() {
    private val SedentaryCoefficient = 1.2
    private val LightlyActiveCoefficient = 1.375
    private val ModeratelyActiveCoefficient = 1.55
    private val VaryActiveCoefficient = 1.725
    private val ExtraActiveCoefficient = 1.9

    var activityLevel: ActivityLevel = ActivityLevel.ModeratelyActive

    /**
     * Example: a basal rate of 1696 at ModeratelyActive gives 1696 × 1.55 = 2628.8, while Unknown
     * gives 0.
     */
    override fun calculate() = super.calculate() * getActivityLevelCoefficient()

    private fun getActivityLevelCoefficient() = when (activityLevel) {
        ActivityLevel.Unknown -> 0.0
        ActivityLevel.Sedentary -> this.SedentaryCoefficient
        ActivityLevel.LightlyActive -> this.LightlyActiveCoefficient
        ActivityLevel.ModeratelyActive -> this.ModeratelyActiveCoefficient
        ActivityLevel.VeryActive -> this.VaryActiveCoefficient
        ActivityLevel.ExtraActive -> this.ExtraActiveCoefficient
    }
}
