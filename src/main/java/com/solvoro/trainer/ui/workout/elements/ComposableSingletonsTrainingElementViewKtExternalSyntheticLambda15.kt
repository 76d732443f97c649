/*
 * Exposes one body in ComposableSingletons$TrainingElementViewKt as a Function3 value taking a
 * Category, a Composer and an Int.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.Category

import kotlin.jvm.functions.Function3

class `ComposableSingletons$TrainingElementViewKt$$ExternalSyntheticLambda15` : Function3<Category, Composer, Int, Unit> {
	override fun invoke(category: Category, composer: Composer, changed: Int) {
		// Hands all three arguments over unchanged, in order; the class holds no fields.
		return `ComposableSingletons$TrainingElementViewKt`.`lambda_1612843331$lambda$0`(category, composer, changed)
	}
}
