package com.solvoro.trainer.uikit

import com.solvoro.trainer.model.workout.requirements.TaskRequirementsEvaluator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rest formulas of a round go through the expressions evaluator with round and ri (round index) set. */
@RunWith(RobolectricTestRunner::class)
class RequirementsEvaluatorTest {
    @Test
    fun roundRestFormulasGiveTheirValue() {
        assertEquals(50L, TaskRequirementsEvaluator.evaluateRoundRest(3, "30 + ri * 10"))
        assertEquals(90L, TaskRequirementsEvaluator.evaluateRoundRest(4, "(round - 1) * 30"))
        // The app's own coerce function and a condition.
        assertEquals(45L, TaskRequirementsEvaluator.evaluateRoundRest(5, "coerce(ri * 15, 0, 45)"))
        assertEquals(60L, TaskRequirementsEvaluator.evaluateRoundRest(3, "round > 2 ? 60 : 30"))
        // A fraction is cut, and a formula that does not parse gives no rest.
        assertEquals(7L, TaskRequirementsEvaluator.evaluateRoundRest(2, "15 / 2"))
        assertEquals(0L, TaskRequirementsEvaluator.evaluateRoundRest(2, "30 +"))
    }
}
