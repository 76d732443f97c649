/*
 * Applies a server user locally by migrating or storing it, tells the view model whether data
 * changed, saves the DTO to user state storage, then schedules syncing of unsynced elements.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.access.UserStateStorage
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.network.sync.SyncService

class UpdateUserFromDtoLambda(
    private val updated: User,
    private val reloadDataIfChanged: Boolean,
    private val viewModel: UserViewModel,
    private val userDto: UserDto
) {
    operator fun invoke() {
        // A migration always counts as a change; otherwise only a stored change counts when reloading is wanted
        var changed: Boolean
        if (UserService.needMigrate(updated)) {
            changed = true
            // The user becomes current before the migration is requested, and no plain data update
            // runs on this path.
            UserService.setCurrentUser(updated)
            viewModel.requestDataMigration(updated)
        } else {
            changed = UserService.updateUserData(updated)
            changed = changed && reloadDataIfChanged
        }
        viewModel.updateUser(updated, changed)
        UserStateStorage().updateUserData(updated.id, userDto)
        SyncService.scheduleSyncNotSyncedElements(updated, changed)
    }
}
