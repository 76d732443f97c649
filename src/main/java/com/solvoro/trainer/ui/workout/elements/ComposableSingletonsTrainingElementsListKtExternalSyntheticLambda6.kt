/*
 * Exposes one ComposableSingletons$TrainingElementsListKt body as a Function5 value whose first
 * argument is a BoxScope, followed by an index, an ElementTask, a Composer and an Int.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.ElementTask

import kotlin.jvm.functions.Function5

class `ComposableSingletons$TrainingElementsListKt$$ExternalSyntheticLambda6` : Function5<BoxScope, Int, ElementTask, Composer, Int, Unit> {
	override fun invoke(
		scope: BoxScope,
		index: Int,
		task: ElementTask,
		composer: Composer,
		changed: Int,
	) {
		// Keeps the BoxScope first, then index, task, composer and changed, matching the target's
		// parameter order; nothing is stored.
		return `ComposableSingletons$TrainingElementsListKt`.`lambda__623083222$lambda$0`(scope, index, task, composer, changed)
	}
}
