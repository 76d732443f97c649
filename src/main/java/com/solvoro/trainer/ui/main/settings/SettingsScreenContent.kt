/*
 * Packs everything the settings screen body reads into one Composer/Int function: navigation, the
 * current user, the workout settings listener, the view model, the persistent store and an Int
 * flag value.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.Composer

import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.storage.IPersistentState
import com.solvoro.trainer.ui.main.INavigator

class SettingsScreenContent(
    private val navigator: INavigator,
    private val user: User,
    private val listener: WorkoutSettingsChangedListener,
    private val model: SettingsViewModel,
    private val state: IPersistentState,
    private val flags: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // All six captured values are passed in declaration order, followed by the Compose
        // arguments.
        settingsScreenLambda5(navigator, user, listener, model, state, flags, p1, p2)
    }
}
