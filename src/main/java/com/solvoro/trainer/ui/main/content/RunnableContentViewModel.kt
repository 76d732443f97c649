/*
 * Holds the shared data holder and an element type as public properties for screens to read.
 */
package com.solvoro.trainer.ui.main.content

import androidx.lifecycle.ViewModel

import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.ui.data.AllDataHolder

class RunnableContentViewModel(
    val data: AllDataHolder,
    val type: ElementType
) : ViewModel() {
}
