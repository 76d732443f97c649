package com.solvoro.trainer.model.access

import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.UserMode

/**
 * The access rules. Subclasses supply the data, the store, the stored user state and the access
 * table. Purchases are known only for the current user (the store and the state are his); for
 * anyone else only free content and stored access entries count.
 *
 * The superuser flags open paid modes and paid content for superusers only.
 */
abstract class AccessServiceBase(
    private val enablePaidContentForSU: Boolean,
    private val enableProForSU: Boolean,
) : IAccessService {

    abstract fun getDataService(): DataService
    abstract fun getPaymentService(): IPaymentService
    abstract fun getUserState(): UserState
    abstract fun getCurrentUser(): User

    override fun getAllowedAccess(element: ElementInfo): AccessMode =
        getAllowedAccess(getCurrentUser(), element)

    /**
     * Copies are judged by their origin. The owner has full access; otherwise the element's
     * visibility or a stored entry gives the access, and a Pro or Paid level keeps it closed until
     * the matching mode or purchase is there.
     */
    override fun getAllowedAccess(user: User, element: ElementInfo): AccessMode {
        val info = getDataService().getElementToCheckAccess(element)
        if (info.ownedByUser(user.id)) return AccessMode.visibilityDefault or AccessMode.ownerAdditional
        val access = when {
            info.ownedByGod() -> AccessMode.defaultGodAccess
            info.accessAttributes.visibility == Visibility.Public -> AccessMode.visibilityDefault
            else -> storedAccess(user, info)
        }
        val open = when (info.accessAttributes.level) {
            AccessLevel.Free -> true
            AccessLevel.Pro -> isFeatureEnabled(user, ProFeature.ProPlanAccess) || isBought(user, info)
            AccessLevel.Paid -> isFeatureEnabled(user, ProFeature.FullContentAccess) || isBought(user, info)
        }
        return if (open) access else AccessMode.NONE
    }

    override fun isFeatureEnabled(feature: ProFeature): Boolean =
        isFeatureEnabled(getCurrentUser(), feature)

    override fun isFeatureEnabled(user: User, feature: ProFeature): Boolean {
        val mode = userMode(user)
        return if (feature == ProFeature.FullContentAccess) mode == UserMode.ProPlus else mode != UserMode.Free
    }

    override fun userMode(): UserMode = userMode(getCurrentUser())

    /**
     * The higher of the store's mode and the mode of the stored purchases and server access info.
     */
    override fun userMode(user: User): UserMode {
        if (enableProForSU && isSuperUser(user)) return UserMode.ProPlus
        if (user.id != getCurrentUser().id) return UserMode.Free
        val state = getUserState()
        val bought = purchases(user)
        val stateMode = when {
            state.userAccessInfo.isFullAccessGranted -> UserMode.ProPlus
            bought.contains(IPaymentService.getModePurchaseId(UserMode.ProPlus)) -> UserMode.ProPlus
            bought.contains(IPaymentService.getModePurchaseId(UserMode.Pro)) -> UserMode.Pro
            else -> UserMode.Free
        }
        return UserMode.maxOf(getPaymentService().userMode(), stateMode)
    }

    override fun isSuperUser(): Boolean = isSuperUser(getCurrentUser())

    private fun storedAccess(user: User, info: ElementInfo): AccessMode {
        val global = info.id.global
        val entry = if (global != null) getAccessEntry(user.id, info.id.userId, info.type, global)
            else getAccessEntry(user.id, info.id.userId, info.type, info.id.tag)
        return entry?.access ?: info.accessAttributes.access
    }

    private fun isBought(user: User, info: ElementInfo): Boolean {
        if (enablePaidContentForSU && isSuperUser(user)) return true
        if (user.id != getCurrentUser().id) return false
        val purchaseId = getPurchaseId(info)
        return getPaymentService().isItemBought(purchaseId) || purchases(user).contains(purchaseId) ||
                getUserState().userAccessInfo.isFullAccessGranted
    }

    /**
     * Everything the stored state holds as bought or enabled for the user.
     */
    private fun purchases(user: User): Set<String> {
        val state = getUserState()
        if (state.userId != user.id) return emptySet()
        val info = state.userAccessInfo
        return state.activePurchases + info.subscriptions + info.onetimePurchases + info.explicitlyEnabledProducts
    }

    companion object {
        fun isSuperUser(user: User): Boolean = user.isSupervisor

        /**
         * A plan is sold under its own tag, any other element under the tag of its plan.
         */
        fun getPurchaseId(element: ElementInfo): String =
            if (element.type == ElementType.Plan) element.id.tag else element.accessAttributes.plan
    }
}
