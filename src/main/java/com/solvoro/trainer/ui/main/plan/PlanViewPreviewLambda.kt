package com.solvoro.trainer.ui.main.plan

import androidx.compose.runtime.Composer

// Function2 adapter that forwards the composer and the int argument to planViewPreviewLambda1.
class PlanViewPreviewLambda(val changed: Int): Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // The stored changed goes first and the call's p2 last. Both are Int, so order matters.
        planViewPreviewLambda1(changed, p1, p2)
    }
}
