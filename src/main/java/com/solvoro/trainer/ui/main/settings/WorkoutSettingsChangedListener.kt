/*
 * Each method takes the new value of one workout setting and does nothing by default, so a
 * subclass overrides only the settings it reacts to; the methods keep no shared state and need no
 * call order.
 */
package com.solvoro.trainer.ui.main.settings

import com.solvoro.trainer.storage.NotificationStyle
import com.solvoro.trainer.ui.workout.run.TimerMode

/**
 * An instance of this class itself ignores every change, since every body is empty.
 */
open class WorkoutSettingsChangedListener {
	/*
	 * Update settings functions
	 */
	open fun soundNotification(soundNotification: Boolean) {}

	open fun voiceNotification(voiceNotification: Boolean) {}

	open fun setNotificationStyle(style: NotificationStyle) {}

	open fun setWorkoutStartCountdown(time: Int) {}

	open fun playExerciseVideo(playVideo: Boolean) {}

	open fun setAutoFinish(autoFinish: Boolean) {}

	open fun setKeepScreenOn(keepScreenOn: Boolean) {}

	open fun setShowWorkoutNotification(showWorkoutNotification: Boolean) {}

	open fun setShowAdditionalNotification(showWorkoutNotification: Boolean) {}

	open fun setTimerMode(timerMode: TimerMode) {}

	open fun setShowSupersetTimer(show: Boolean) {}
}
