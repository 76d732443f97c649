/*
 * Answers access questions from fixed in-memory sets, not from stored entries or purchases. Public
 * elements get the default visibility access. Non-public elements get access only when they are,
 * or belong to, an allow-listed plan. Two pro features are on for every user, and access-entry
 * lookups always return null. The overloads without a user pass UserService.currentUser() to the
 * overloads that take one.
 */
package com.solvoro.trainer.access

import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode

class DebugAccessService : IAccessService {
    /**
     * Plan tags whose elements count as accessible. Only one plan is listed.
     */
    private val availablePlans = setOf(
        "full_body_balanced",
    )
    /**
     * These features are enabled for any user, whoever the user is.
     */
    private val availableFeatures = setOf(
        ProFeature.SharePlan,
        ProFeature.ExtendedElementsEdit,
    )

    override fun getAllowedAccess(element: ElementInfo): AccessMode =
        getAllowedAccess(UserService.currentUser(), element)

    override fun getAllowedAccess(user: User, element: ElementInfo): AccessMode =
        if (element.accessAttributes.visibility == Visibility.Public) {
            AccessMode.visibilityDefault
        } else {
            // Plans are matched by their own tag, other elements by the plan they belong to
            val planTag =
                if (element.type == ElementType.Plan) element.id.tag else element.accessAttributes.plan
            // For example, a non-plan element whose accessAttributes.plan is "full_body_balanced"
            // gets visibilityDefault. Any other plan value yields NONE.
            if (availablePlans.contains(planTag)) AccessMode.visibilityDefault else AccessMode.NONE
        }

    override fun isFeatureEnabled(feature: ProFeature) =
        isFeatureEnabled(UserService.currentUser(), feature)

    /**
     * The user is ignored, so every user gets the same answer.
     */
    override fun isFeatureEnabled(user: User, feature: ProFeature) =
        availableFeatures.contains(feature)

    override fun userMode(): UserMode = userMode(UserService.currentUser())

    /**
     * Superusers always get ProPlus. When AppState.enableProForSU is true, the else-if branch also
     * gives ProPlus to every non-superuser, so only users reaching the last branch are Free.
     */
    override fun userMode(user: User): UserMode =
        if (AccessServiceBase.isSuperUser(user)) {
            UserMode.ProPlus
        } else if (AppState.enableProForSU) {
            UserMode.ProPlus
        } else {
            UserMode.Free
        }

    override fun isSuperUser(): Boolean = AccessServiceBase.isSuperUser(UserService.currentUser())

    /**
     * Null reports that no stored entry exists, whatever the arguments are.
     */
    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementId: Long
    ): AccessEntry? = null

    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementTag: String
    ): AccessEntry? = null
}
