/*
 * Exposes a holder of typed elements to the UI and runs its loading, filtering and deletion in the
 * view model's coroutine scope, so that work is cancelled when the view model is cleared. Deletion
 * picks a database gateway by the element's runtime type, removes any matching access entry, then
 * reloads the holder.
 */
package com.solvoro.trainer.ui.main.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.ui.data.ElementsHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ElementsViewModel<T: ElementInfo,HolderT: ElementsHolder<T>> (
    val items: HolderT
) : ViewModel() {

    fun isEmpty() = items.elements.value.all.isEmpty()

    fun loadDataIfNeeded() {
        viewModelScope.launch {
            items.loadData()
        }
    }

    fun reloadFilters() {
        viewModelScope.launch {
            items.reloadFilter()
        }
    }

    fun deleteElement(element: T) {

        // Database work runs on the IO dispatcher; any exception outside the access cleanup is
        // reported to Crashlytics and skips the reload.
        viewModelScope.launch(Dispatchers.IO) {
            val context = DbContext()
            try {
                // An element of none of these four types matches no branch, so nothing is deleted,
                // but the access cleanup and the reload still run.
                when (element){
                    is Exercise -> context.createExerciseGateway().delete(element)
                    is Workout -> context.createWorkoutGateway().delete(element)
                    is Routine -> context.createRoutineGateway().delete(element)
                    is WorkoutPlan -> context.createPlanGateway().delete(element)
                }
                // Only an element with a global id has its access entry looked up; if no entry
                // exists for the current user, nothing further is deleted.
                element.id.global?.let { global ->
                    val user = UserService.currentUser()
                    try {
                        context.createAccessTableGateway().let {
                            val type = AccessEntityType.toAccessEntityType(element.type)
                            it.getAccess(user.id, element.id.userId, type, global)?.let { entryToDelete ->
                                it.delete(entryToDelete)
                            }
                        }
                    } catch (e: Exception) {
                        // A failure to remove the access entry does not abort the deletion
                    }
                }

                // The reload runs only after the delete succeeded, so the holder then reflects the
                // database without the element.
                items.reloadData()

            } catch (e: Exception) {
                CrashlyticsKotlin.sendHandledException(e)
            }
        }
    }


}
