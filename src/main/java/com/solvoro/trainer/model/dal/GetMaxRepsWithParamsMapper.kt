/*
 * Wraps one nullable MAX value, passed through unchanged and possibly null, into
 * GetMaxRepsWithParams.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

internal object GetMaxRepsWithParamsMapper: Function1<@ParameterName(name = "MAX") Long?, GetMaxRepsWithParams> {
    override operator fun invoke(MAX: Long?) = GetMaxRepsWithParams(MAX)
}
