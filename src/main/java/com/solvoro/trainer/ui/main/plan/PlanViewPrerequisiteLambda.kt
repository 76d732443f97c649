package com.solvoro.trainer.ui.main.plan

import androidx.compose.runtime.Composer
import com.solvoro.trainer.model.workout.plan.Prerequisite

// Function2 adapter that forwards the composer and the int argument to prerequisiteViewLambda6.
class PlanViewPrerequisiteLambda(
    private val prerequisite: Prerequisite,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed value goes before the composer and the call's own p2 goes last. Both
        // are Int, so swapping them would still compile.
        prerequisiteViewLambda6(prerequisite, changed, p1, p2)
    }
}
