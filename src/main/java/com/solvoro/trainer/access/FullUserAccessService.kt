/*
 * Grants unrestricted access without reading any storage. Every element gets viewCopyExecute,
 * every feature is enabled and every user is ProPlus. Access-entry lookups build a FULL_ACCESS
 * entry on the fly, stamped with the current UTC time. Only isSuperUser looks at the real current
 * user; the answers from all other members ignore the user and element they are given.
 */
package com.solvoro.trainer.access

import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode

class FullUserAccessService : IAccessService {
    override fun getAllowedAccess(element: ElementInfo): AccessMode = AccessMode.viewCopyExecute

    override fun getAllowedAccess(user: User, element: ElementInfo): AccessMode =
        AccessMode.viewCopyExecute

    override fun userMode(): UserMode = UserMode.ProPlus

    override fun userMode(user: User): UserMode = UserMode.ProPlus

    override fun isSuperUser(): Boolean = AccessServiceBase.isSuperUser(UserService.currentUser())

    override fun isFeatureEnabled(feature: ProFeature) = true

    override fun isFeatureEnabled(user: User, feature: ProFeature) = true

    /**
     * Builds a new entry for the numeric element id with a null tag. Because the timestamp is
     * taken at each call, two calls with the same arguments give entries with different times.
     */
    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementId: Long
    ): AccessEntry =
        AccessEntry(
            Id(userId = userId),
            elementOwner,
            AccessEntityType.toAccessEntityType(elementType),
            elementId,
            null,
            AccessMode.FULL_ACCESS,
            DateTimeUtils.nowUtc()
        )

    /**
     * Builds an entry keyed by tag. The numeric element id is set to 0L because only the tag
     * identifies the element.
     */
    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementTag: String
    ): AccessEntry =
        AccessEntry(
            Id(userId = userId),
            elementOwner,
            AccessEntityType.toAccessEntityType(elementType),
            0L,
            elementTag,
            AccessMode.FULL_ACCESS,
            DateTimeUtils.nowUtc()
        )
}
