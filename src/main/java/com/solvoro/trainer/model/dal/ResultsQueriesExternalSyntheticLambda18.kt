/*
 * Exposes deleteResultsForElementLambda1 as a Function1 object, with invoke forwarding the given
 * emit callback unchanged.
 */
package com.solvoro.trainer.model.dal

import kotlin.jvm.functions.Function1

class `ResultsQueriesExternalSyntheticLambda18`: Function1<(String) -> Unit, Unit> {
    override operator fun invoke(emit: (String) -> Unit) = deleteResultsForElementLambda1(emit)
}
