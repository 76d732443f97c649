/*
 * Binds the editable list view model to the personal workouts holder; each call to its factory
 * builds a new empty workout carrying the current user's id.
 */
package com.solvoro.trainer.ui.main.content

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.PersonalWorkoutsHolder

class EditableWorkoutsViewModel(
    items: PersonalWorkoutsHolder
) : EditableElementsViewModel<Workout,PersonalWorkoutsHolder>(
    items = items
) {
    override fun createEmptyElement(): Workout {
        return Workout.emptyWorkout(UserService.currentUser().id)
    }

}
