/*
 * Relays workout-setting changes to a WorkoutRunViewModel: keep-screen-on, auto-finish, exercise
 * video, timer mode and superset timer go straight to the model. A notification-style change
 * instead rebuilds the workout progress notification, and only while WorkoutRunner reports a
 * running workout. Countdown, notification-visibility and sound changes have empty handlers here.
 */
package com.solvoro.trainer.ui.workout.run

import com.solvoro.trainer.storage.NotificationStyle
import com.solvoro.trainer.ui.core.createTrueNotificationsManager
import com.solvoro.trainer.ui.main.settings.WorkoutSettingsChangedListener

internal class ModelSettingsListener(
    val model: WorkoutRunViewModel,
) : WorkoutSettingsChangedListener() {
    override fun setWorkoutStartCountdown(time: Int) {}

    override fun setNotificationStyle(style: NotificationStyle) {
        // When no workout is running the style change has no effect here, so no notification is
        // built for a stopped workout.
        if (WorkoutRunner.isRunning()) {
            val notificationsManager =
                createTrueNotificationsManager()
            notificationsManager.initWorkoutProgressNotification(WorkoutRunner.getRunningWorkout())
        }
    }

    override fun setShowAdditionalNotification(showWorkoutNotification: Boolean) {}

    override fun setShowWorkoutNotification(showWorkoutNotification: Boolean) {}

    override fun soundNotification(soundNotification: Boolean) {}


    override fun setKeepScreenOn(keepScreenOn: Boolean) {
        model.applyKeepScreenOn(keepScreenOn)
    }

    override fun setAutoFinish(autoFinish: Boolean) {
        model.setAutoFinish(autoFinish)
    }

    override fun playExerciseVideo(playVideo: Boolean) {
        model.playExerciseVideo(playVideo)
    }

    override fun setTimerMode(timerMode: TimerMode) {
        model.setButtonTimerMode(timerMode)
    }

    override fun setShowSupersetTimer(show: Boolean) {
        model.setShowSupersetTimer(show)
    }
}
