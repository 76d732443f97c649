/*
 * Runs three steps in order on Dispatchers.IO: UserService.impersonateLocalUserData for the given
 * user, a reload of the view model's data, and scheduling a sync of not-synced elements for that
 * user.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.network.sync.SyncService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MigrateLocalUserDataAction(private val user: User, private val viewModel: UserViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            UserService.impersonateLocalUserData(user)
            viewModel.data.reload()
            SyncService.scheduleSyncNotSyncedElements(user, true)
        }
    }
}
