/*
 * Wraps one nullable MAX value, passed through unchanged and possibly null, into
 * GetMaxWeightWithParams.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

internal object GetMaxWeightWithParamsMapper: Function1<@ParameterName(name = "MAX") Long?, GetMaxWeightWithParams> {
    override operator fun invoke(MAX: Long?) = GetMaxWeightWithParams(MAX)
}
