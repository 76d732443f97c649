package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.model.workout.entities.Muscles

/**
 * Holds a set of muscles and, when called with exercise options, passes both on to musclesOptions
 * and returns its result.
 */
class GeneratorOptionsViewKtExternalSyntheticLambda27(private val muscles: Muscles) : (ExercisesOptions) -> Any? {

    override fun invoke(options: ExercisesOptions): Any? {
        return musclesOptions(
            muscles, options
        )
    }
}
