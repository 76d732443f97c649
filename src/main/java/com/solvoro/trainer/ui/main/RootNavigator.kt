/*
 * Keeps the app's screen history in a shared back stack whose last entry is the visible screen,
 * and opens preview, edit and run screens. navigateTo pushes one entry, moveTo resets history to
 * the main screen plus a target, and goBack pops only while more than one entry remains. Preview
 * and edit methods first store a fresh view model on MainViewModel, then push the page that reads
 * it. startWorkout checks the run state and access on a background dispatcher, then starts the run
 * model and moves on the main dispatcher.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.WorkoutStateStorage
import com.solvoro.trainer.ui.workout.view.RoutineViewModel
import com.solvoro.trainer.ui.workout.view.WorkoutViewModel
import com.solvoro.trainer.utils.FirebaseLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RootNavigator(
    val model: MainViewModel,
    val backStack: SnapshotStateList<Any>,
    val exit: () -> Unit
) : ViewModel(), IRootNavigator {
    override fun goBack(): Boolean {
        // The last remaining entry is never popped, so goBack alone cannot empty the stack; false
        // means nothing was removed.
        if (backStack.size > 1) {
            backStack.removeLastOrNull()
            return true
        }
        return false
    }

    override fun goBackWithUpdate(): Boolean {
        model.update()
        return goBackOrToMainScreen()
    }

    /**
     * With history [MainScreen], goBack fails, moveTo(screen) yields [MainScreen, screen], and
     * false is returned even though the screen changed.
     */
    override fun goBackOrMove(screen: Any): Boolean {
        if (goBack()) return true
        moveTo(screen)
        return false
    }

    override fun goBackOrToMainScreen(): Boolean {
        return goBackOrMove(RootPage.MainScreen)
    }

    override fun navigateTo(screen: Any) {
        FirebaseLogger.navigate(screen)
        backStack.add(screen)
    }


    /**
     * Discards all history: [MainScreen, A, B] with moveTo(C) becomes [MainScreen, C], and
     * moveTo(MainScreen) leaves only [MainScreen] with no duplicate.
     */
    override fun moveTo(screen: Any) {
        FirebaseLogger.navigate(screen)
        backStack.clear()
        backStack.add(RootPage.MainScreen)
        if (screen !is RootPage.MainScreen) backStack.add(screen)
    }

    override fun exitApp() {
        exit()
    }

    override fun previewRoutine(routine: Routine) {
        // A denied preview returns here after checkAccessibility has already asked the user to
        // buy.
        if (!checkAccessibility(routine)) return
        model.routineViewModel = RoutineViewModel(
            model.data,
            model.userModel.user.value,
            routine,
            model.privacy.value.elements,
            false
        )
        // The view model is assigned before the push so the preview page finds it set.
        navigateTo(RootPage.RoutinePreviewPage)
    }

    override fun previewWorkout(workout: Workout) {
        if (!checkAccessibility(workout)) return
        model.workoutViewModel =
            WorkoutViewModel(
                model.data,
                model.userModel.user.value,
                workout,
                model.privacy.value.elements,
                false
            )
        navigateTo(RootPage.WorkoutPreviewPage)
    }

    override fun editRoutine(routine: Routine) {
        // Unlike the preview path, a denied edit returns silently without a purchase request.
        if (!AppState.accessService.getAllowedAccess(routine).canExecute()) return
        model.routineViewModel =
            RoutineViewModel(
                model.data,
                model.userModel.user.value,
                routine,
                model.privacy.value.elements,
                true
            )
        // The final true argument builds the model for editing; previews pass false.
        navigateTo(RootPage.RoutineEdit)
    }

    override fun editWorkout(workout: Workout) {
        if (!AppState.accessService.getAllowedAccess(workout).canExecute()) return
        model.workoutViewModel =
            WorkoutViewModel(
                model.data,
                model.userModel.user.value,
                workout,
                model.privacy.value.elements,
                true
            )
        navigateTo(RootPage.WorkoutEdit)
    }

    override fun startWorkout(workout: Workout, stage: WorkoutStage) {
        model.viewModelScope.launch {
            // A workout can't start while another one is running or without access to it
            val canStart = withContext(Dispatchers.Default) {
                if (WorkoutStateStorage().isRunning) return@withContext false
                if (!checkAccessibility(workout)) return@withContext false
                true
            }
            if (!canStart) return@launch
            withContext(Dispatchers.Main) {
                val model = model.workoutRunModel
                model.start(workout, stage)
                // moveTo clears history, so going back from the run page lands on the main screen.
                moveTo(RootPage.WorkoutRunPage)
            }
        }
    }

    override fun continueWorkout() {
        // Pushes the run page without calling start, unlike startWorkout.
        navigateTo(RootPage.WorkoutRunPage)
    }

    fun checkAccessibility(element: ElementInfo): Boolean {
        if (!AppState.accessService.getAllowedAccess(element).canExecute()) {
            // Pro-level elements trigger a Pro purchase request; any other denied level requests
            // the element's own purchase id.
            if (element.accessAttributes.level == AccessLevel.Pro) model.requestBuyPro(UserMode.Pro)
            else model.requestBuyItem(AccessServiceBase.getPurchaseId(element))
            return false
        }
        return true
    }

    override fun showPlan(planTag: String, page: PlanPageType) {
        // Only the page type's id is stored in the PlanPage entry.
        navigateTo(PlanPage(planTag, page.id))
    }

}
