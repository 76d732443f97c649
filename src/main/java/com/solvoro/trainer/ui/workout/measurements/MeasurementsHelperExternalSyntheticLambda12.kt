/*
 * Stores every argument of a RequirementsSplash call, and each invoke repeats that call through
 * MeasurementsHelper with the stored values plus the Composer and Int it receives.
 */
package com.solvoro.trainer.ui.workout.measurements

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.entities.Requirements

class MeasurementsHelperExternalSyntheticLambda12(
    val helper: MeasurementsHelper,
    val requirements: Requirements,
    val modifier: Modifier,
    val firstPackedValue: Long,
    val secondPackedValue: Long,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Stored fields go first in declared order, then the per-call composer and Int, matching the
     * target's parameter order.
     */
    override fun invoke(composer: Composer, force: Int): Unit {
        return MeasurementsHelper.`RequirementsSplash_eaDK9VM$lambda$1`(
            helper,
            requirements,
            modifier,
            firstPackedValue,
            secondPackedValue,
            changed,
            defaults,
            composer,
            force,
        )
    }
}
