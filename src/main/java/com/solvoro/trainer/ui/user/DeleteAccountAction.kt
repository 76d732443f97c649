/*
 * Deletes the account on the server unless the mode is DeleteLocally, then deletes local data by
 * that mode, logs out and reloads the view model's data.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.model.dal.UserDeleteMode
import com.solvoro.trainer.model.dal.UserService

/**
 * DeleteAccountAction: Delete user incl. data
 */
class DeleteAccountAction(private val deleteMode: UserDeleteMode, private val viewModel: UserViewModel) {

    suspend operator fun invoke() {
        if (deleteMode != UserDeleteMode.DeleteLocally) {
            // If this call throws, nothing below it runs.
            viewModel.apiClient.deleteUser()
        }
        UserService.deleteUser(deleteMode)
        viewModel.logout()
        viewModel.data.reload()
    }
}
