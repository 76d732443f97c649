/*
 * Suspending callable that returns UserService's current user.
 */
package com.solvoro.trainer.ui.user

import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.User

class LoadedUserFetcher {
    suspend operator fun invoke(): User {
        return UserService.currentUser()
    }
}
