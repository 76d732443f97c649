/*
 * Suspending loader that ignores its coroutine scope and reads privacy settings through a new
 * UserStateStorage created on each call.
 */
package com.solvoro.trainer.ui.main

import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.model.workout.user.PrivacySettings
import kotlinx.coroutines.CoroutineScope

@Suppress("ClassNaming")
internal class RootViewPrivacyLoader : suspend (CoroutineScope) -> PrivacySettings {
    override suspend fun invoke(scope: CoroutineScope): PrivacySettings = UserStateStorage().loadPrivacySettings()
}
