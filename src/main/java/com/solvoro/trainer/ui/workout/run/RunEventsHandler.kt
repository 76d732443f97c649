package com.solvoro.trainer.ui.workout.run

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.workout.TaskIndex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reacts to the ticks of the running workout: speaks each new task (voice notification), plays the
 * countdown beeps of a timed task (sound notification) and, with auto finish on, closes a timed task
 * once its time is over.
 */
class RunEventsHandler {
    private val soundNotificator = SoundNotificator()
    private val scope = CoroutineScope(Dispatchers.Default)
    private var lastIndex: TaskIndex? = null
    private var lastStage: WorkoutStage? = null
    private var lastSecondsRemained = -1L

    fun processTick(runner: WorkoutRunner) {
        val state = runner.getState()
        // Nothing is announced or counted while the workout is paused.
        if (state.pauseTime != null) return
        // A task index counts within its stage, so a new stage's first task has the index just left.
        val last = lastIndex
        if (last == null || !last.sameAs(state.index) || lastStage != state.stage) {
            lastIndex = state.index
            lastStage = state.stage
            lastSecondsRemained = -1L
            if (runner.voiceNotification) {
                val task = state.current
                val requirements = state.requirements
                scope.launch {
                    try {
                        val text = TaskSpeechBuilder.getTaskTextToSay(task, requirements)
                        if (text.isNotEmpty()) TextToSpeechProvider.enqueue(text, true)
                    } catch (e: Exception) {
                        Logger.e(e) { "RunEventsHandler speech" }
                    }
                }
            }
        }
        val timePassed = DateTimeUtils.secondsPassedFrom(state.currentTaskStartTime)
        // No timer for tasks without time, nor during the start countdown.
        if (!state.requirements.hasTime() || timePassed < 0L) return
        val secondsRemained = state.requirements.getTimeRemained(timePassed)
        if (secondsRemained == lastSecondsRemained) return
        lastSecondsRemained = secondsRemained
        val sound = when (secondsRemained) {
            10L -> TimeRemained.Seconds10
            in 1L..5L -> TimeRemained.Seconds5to1
            0L -> TimeRemained.Seconds0
            else -> null
        }
        if (sound != null && runner.playSound) {
            try {
                soundNotificator.playSound(sound)
            } catch (e: Exception) {
                Logger.e(e) { "RunEventsHandler sound" }
            }
        }
        if (secondsRemained == 0L && runner.autoFinish) {
            runner.goToNextTaskAndNotifyListener()
        }
    }

    fun onPause(runner: WorkoutRunner) {
        // After the pause the remaining time is announced again from where it stands.
        lastSecondsRemained = -1L
    }

    fun onStop() {
        lastIndex = null
        lastStage = null
        lastSecondsRemained = -1L
    }
}
