package com.solvoro.trainer.ui.workout.results

import androidx.compose.runtime.Composer

/**
 * Holds no state, so one instance can be shared.
 */
class ComposableSingletonsResultsEditorKtExternalSyntheticLambda7 : Function2<Composer, Int, Unit> {
    /**
     * Passes the composer and changed flags through unchanged.
     */
    override fun invoke(composer: Composer, changed: Int): Unit {
        return `ComposableSingletons$ResultsEditorKt`.`lambda__241172627$lambda$0`(
            composer,
            changed,
        )
    }
}
