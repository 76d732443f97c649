/*
 * Ideal-weight calculator whose height must be set before calculate.
 */
package com.solvoro.trainer.model.bc.idealweight

import com.solvoro.trainer.model.bc.ICalculator

interface IIdealWeightCalculator : ICalculator{
    var height : Double
}
