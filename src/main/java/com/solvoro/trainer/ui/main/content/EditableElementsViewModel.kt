/*
 * Adds to the element list view model an abstract factory through which each subclass creates a
 * blank element.
 */
package com.solvoro.trainer.ui.main.content

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.data.ElementsHolder

abstract class EditableElementsViewModel<T : ElementInfo,HolderT: ElementsHolder<T>>(items: HolderT) :
    ElementsViewModel<T,HolderT>(items) {

    abstract fun createEmptyElement() : T

}
