/*
 * Wraps one nullable MAX value, unchanged, into MaxReps.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

internal object MaxRepsMapper: Function1<@ParameterName(name = "MAX") Long?, MaxReps> {
    override operator fun invoke(MAX: Long?) = MaxReps(MAX)
}
