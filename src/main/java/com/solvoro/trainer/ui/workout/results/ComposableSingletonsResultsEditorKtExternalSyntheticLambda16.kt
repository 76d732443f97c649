package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Holds no state, so one shared instance can serve every use.
 */
class ComposableSingletonsResultsEditorKtExternalSyntheticLambda16 : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Passes the row scope, composer and changed flags through unchanged.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit {
        return `ComposableSingletons$ResultsEditorKt`.`lambda__1336818324$lambda$0`(
            scope,
            composer,
            changed,
        )
    }
}
