/*
 * Captures one MutableState<Boolean> and, when invoked with a Modifier, Composer and Int, passes
 * all four to compositeElementMediaR8Lambda, returning its result.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * The state is held by reference, so changes to showDeleteDialog made elsewhere are seen here.
 */
class CompositeElementMediaLambda32(
    val showDeleteDialog: MutableState<Boolean>
) : Function3<Modifier, Composer, Int, Any?> {

    override fun invoke(modifier: Modifier, composer: Composer, num: Int): Any? {
        return compositeElementMediaR8Lambda(showDeleteDialog, modifier, composer, num)
    }
}
