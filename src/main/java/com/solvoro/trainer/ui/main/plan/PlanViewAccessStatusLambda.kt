package com.solvoro.trainer.ui.main.plan

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

// Function2 adapter that forwards the composer and the int argument to accessStatusLambda4.
class PlanViewAccessStatusLambda(private val plan: WorkoutPlan, private val modifier: Modifier, private val changed: Int):Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored plan, modifier and changed come first, then the composer, then the call's own
        // p2. Swapped Ints would still compile.
        accessStatusLambda4(plan, modifier, changed, p1, p2)
    }
}
