package com.solvoro.trainer.model.access

import com.solvoro.trainer.api.auth.UserAccessInfo

/**
 * What is stored for one user: the active entitlement keys last saved from the store and the
 * access info the server sent.
 */
data class UserState(
    val userId: Long,
    val activePurchases: Set<String>,
    val userAccessInfo: UserAccessInfo,
)
