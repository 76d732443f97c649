/*
 * Presents one ComposableSingletons$TrainingElementsListKt body as a Function4 value that receives
 * an index, an ElementTask, a Composer and an Int.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.ElementTask

import kotlin.jvm.functions.Function4

class `ComposableSingletons$TrainingElementsListKt$$ExternalSyntheticLambda1` : Function4<Int, ElementTask, Composer, Int, Unit> {
	override fun invoke(index: Int, task: ElementTask, composer: Composer, changed: Int) {
		// Forwards index, task, composer and changed in their given order, with no checks or
		// stored state.
		return `ComposableSingletons$TrainingElementsListKt`.`lambda_795600190$lambda$0`(index, task, composer, changed)
	}
}
