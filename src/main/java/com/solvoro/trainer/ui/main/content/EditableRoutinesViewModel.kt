/*
 * Binds the editable list view model to the personal routines holder; its factory builds an empty
 * routine tagged with the current user's id.
 */
package com.solvoro.trainer.ui.main.content

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.ui.data.PersonalRoutinesHolder

class EditableRoutinesViewModel(items: PersonalRoutinesHolder) :
    EditableElementsViewModel<Routine,PersonalRoutinesHolder>(items) {
    override fun createEmptyElement(): Routine {
        return Routine.emptyRoutine(UserService.currentUser().id)
    }

}
