/*
 * Binds rightTop, an index and an ElementTask to trainingElementTaskColumn, exposing it as column
 * content that receives the scope, composer and changed flags unchanged.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.ElementTask

class TaskColumnContent(
    val rightTop: Function4<*, *, *, *, *>,
    val index: Int,
    val task: ElementTask
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        trainingElementTaskColumn(rightTop, index, task, scope, composer, changed)
    }
}
