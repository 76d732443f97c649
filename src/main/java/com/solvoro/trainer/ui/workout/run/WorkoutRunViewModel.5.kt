package com.solvoro.trainer.ui.workout.run

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.touchlab.kermit.Logger
import com.solvoro.trainer.AppState
import com.solvoro.trainer.api.social.WorkoutSessionInfo
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.WorkoutState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock

class WorkoutRunViewModel(
    private val runner: IWorkoutRunner,
    private val dataService: DataService = AppState.dataService,
) : ViewModel() {
    val apiClient: ApiClient = AppState.serverApiClient

    private val _state = MutableStateFlow(runner.state)

    private val _taskToFinish = MutableStateFlow<WorkoutState?>(null)
    private val _setToFinish = MutableStateFlow<WorkoutState?>(null)

    private suspend fun reportAboutWorkoutIfNeeded() {
        withContext(Dispatchers.Default) {
            // Only the timestamp check is guarded; the report itself runs outside the lock
            val needReport = reportMutex.withLock {
                // Reports are throttled to at most one per reportFrequency. The try time is stored
                // before reporting, so a failed report still waits the full interval before the
                // next attempt.
                if (DateTimeUtils.nowUtc() - lastReportTry >= AppState.reportFrequency) {
                    lastReportTry = DateTimeUtils.nowUtc()
                    true
                } else {
                    false
                }
            }
            if (needReport) {
                reportAboutWorkout()
            }
        }
    }

    private suspend fun tryReport(session: WorkoutSessionInfo) {
        withContext(Dispatchers.IO) {
            // Failures are logged and swallowed, so a failed status report never interrupts the
            // running workout.
            try {
                apiClient.reportRunningSession(session)
            } catch (ex: Exception) {
                Logger.e(ex) { "Failed to report status" }
            }
        }
    }

    fun runningWorkoutStage(): WorkoutStage = runner.runningWorkout.stage

    fun currentRequirements(): Requirements = _state.value.topLevel.currentStageRequirements()

    fun requirements(index: Int): Requirements {
        val tasks = runner.runningWorkout.currentStageTasks
        // An index at or past the end of the current stage's tasks yields empty Requirements
        // instead of throwing.
        return if (tasks.size <= index) {
            Requirements()
        } else {
            tasks[index].currentStageRequirements()
        }
    }

    fun topLevelRequirements(): Requirements = _state.value.topLevel.requirements

    private fun checkIsRunning() = runner.isRunning()

    fun getAccumulatedResults() = runner.accumulatedResults

    fun getCurrentResults(): List<ElementResult> = runner.getCurrentResults(dataService)

    fun getResults(): List<ElementResult> = runner.getResults(dataService)

    fun getRemainedTasks(): List<ElementTask> {
        val tasks = runner.runningWorkout.currentStageTasks
        // Only tasks after the current top-level one are returned. With 5 tasks and index.top = 2,
        // this gives tasks 3 and 4. When the current task is the last one, the list is empty.
        val start = _state.value.index.top + 1
        return if (tasks.size > start) {
            runner.runningWorkout.currentStageTasks.subList(start, tasks.size)
        } else {
            listOf()
        }
    }

    fun fastMoveToNextElementWithUiUpdate() {
        val state = _state.value

        // The current auto results are recorded with the current time, and the workout moves to
        // the next element.
        setResultWithUiUpdate(
            state.index,
            DateTimeUtils.nowUtc(),
            state.currentAutoResults,
            moveToNext = true,
        )
    }

    private suspend fun fastMoveToNextElement() {
        val state = _state.value

        setResult(
            state.index,
            DateTimeUtils.nowUtc(),
            state.currentAutoResults,
            moveToNext = true,
        )
    }

    fun initiateCurrentTaskToFinish() {
        viewModelScope.launch(Dispatchers.Default) {
            // This captures the state at the moment of the request, not at the moment the finish
            // happens.
            _taskToFinish.value = _state.value
        }

    }

    fun initiateCurrentSetFinish() {
        viewModelScope.launch(Dispatchers.Default) {
            _setToFinish.value = _state.value
        }
    }

    fun setTopLevelResultWithUiUpdate(index: Int, result: Values, moveToNext: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            // Set finishing is stopped before the new result is applied.
            stopSetFinishing()
            setTopLevelResult(index, result, moveToNext)
            updateElementsView(moveToNext)
        }
    }

    /**
     * Unlike the UI variant, this neither stops set finishing nor refreshes the elements view.
     */
    fun setTopLevelResultAsync(index: Int, result: Values, moveToNext: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            setTopLevelResult(index, result, moveToNext)
        }
    }

    private suspend fun setTopLevelResult(index: Int, result: Values, moveToNext: Boolean) {
        withContext(Dispatchers.Default) {
            updateState(runner.setTopLevelResult(index, result, moveToNext), scrollAnimated = true)
        }
    }
}
