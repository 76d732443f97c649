/*
 * Declares the user settings and remembered values the app reads and writes, from theme and
 * notification choices to workout timer and location options. Each is a mutable property, and the
 * implementation decides how it is stored.
 */
package com.solvoro.trainer.storage

import com.solvoro.trainer.ThemeBaseColor
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.ui.theme.ThemeType
import com.solvoro.trainer.ui.workout.run.TimerMode
import kotlinx.datetime.DayOfWeek

interface IPersistentState {
    var theme:ThemeType
    var themeBaseColor: ThemeBaseColor
    var notificationStyle: NotificationStyle
    var playVideoDuringWorkout: Boolean
    var soundNotification: Boolean
    var voiceNotification: Boolean
    var voice: String
    var keepScreenOn: Boolean
    var showAdditionalNotification: Boolean
    var showSupersetTimer: Boolean
    var showWorkoutIcon: Boolean
    /**
     * Nullable, so an unset choice can be told apart from a chosen day, unlike the non-null
     * firstDayOfWeekOrDefault.
     */
    var firstDayOfWeek: DayOfWeek?;
    var firstDayOfWeekOrDefault: DayOfWeek
    var showFavoritePlans: Boolean
    var sessionsInLastMonth: Int
    var autoFinishOnTimeout: Boolean
    var showSessionImage: Boolean
    var saveWorkoutToAppleHealth: Boolean
    var buttonTimerMode: TimerMode
    var workoutStartCountdown: Int
    var locationAutoDetect: Boolean
    var showUnverifiedSpots: Boolean
    var lastLocation: Location?
    var showWorkoutNotification: Boolean
}
