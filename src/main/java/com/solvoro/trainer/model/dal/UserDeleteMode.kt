/*
 * Selects how UserSwitcher.deleteCurrentUserData treats the stored user's rows.
 */
package com.solvoro.trainer.model.dal

enum class UserDeleteMode {
    DeleteEverywhere,
    DeleteRemote,
    DeleteLocally
}
