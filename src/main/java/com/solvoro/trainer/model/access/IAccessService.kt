package com.solvoro.trainer.model.access

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode

/**
 * Decides what a user may do with an element and which paid features and mode the user has. The
 * forms without a user act for the current user.
 */
interface IAccessService {
    fun getAllowedAccess(element: ElementInfo): AccessMode
    fun getAllowedAccess(user: User, element: ElementInfo): AccessMode

    fun isFeatureEnabled(feature: ProFeature): Boolean
    fun isFeatureEnabled(user: User, feature: ProFeature): Boolean

    fun userMode(): UserMode
    fun userMode(user: User): UserMode

    fun isSuperUser(): Boolean

    fun getAccessEntry(userId: Long, elementOwner: Long, elementType: ElementType, elementId: Long): AccessEntry?
    fun getAccessEntry(userId: Long, elementOwner: Long, elementType: ElementType, elementTag: String): AccessEntry?
}
