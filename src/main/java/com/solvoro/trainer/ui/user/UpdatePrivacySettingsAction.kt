package com.solvoro.trainer.ui.user

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin

import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.model.workout.user.PrivacySettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates [PrivacySettings] locally and sends API request to update it remotely as well
 */
class UpdatePrivacySettingsAction(private val privacySettings: PrivacySettings, private val viewModel: UserViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // The local write happens first and is kept even if the remote update fails.
            val userStateStorage = UserStateStorage()
            userStateStorage.updatePrivacySettings(privacySettings)
            // Sends all stored settings, including the privacy change just written, not only
            // privacySettings.
            val userSettingUpdateRequest = userStateStorage.loadSettings()
            try {
                viewModel.apiClient.updateUserSettings(userSettingUpdateRequest)
            } catch (e: Exception) {
                // report failure to send API request without rethrowing
                CrashlyticsKotlin.sendHandledException(e)
            }
        }
    }
}
