/*
 * Returns whether the current user from UserService is local.
 */
package com.solvoro.trainer.ui.workout.results

import com.solvoro.trainer.model.dal.UserService

internal suspend fun isLocalUser(): Boolean = UserService.currentUser()
    .isLocal()
