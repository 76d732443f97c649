/*
 * Labels that ActivityFactorResolver matches against; if two labels are equal, the earlier
 * resolver branch wins.
 */
package com.solvoro.trainer.model.bc.calories

import com.solvoro.trainer.model.bc.IStringProvider

interface IActivityFactorStringProvider : IStringProvider {
    val sedentaryString: String
    val lightlyActiveString: String
    val moderatelyActiveString: String
    val veryActiveString: String
    val extraActive: String
}
