/*
 * Decides whether a user may copy, edit or run a training element, returning one verdict value.
 * Each check first reads the allowed access from the access service. It then branches on who owns
 * the element: god, the user, or another user who created it. Owned-element and third-party counts
 * from the data service are compared against the user's limits. Running adds a step for users
 * without the remote-content feature: a remote element must have a locally stored counterpart.
 */
package com.solvoro.trainer.ui.workout

import com.solvoro.trainer.UserLimits
import com.solvoro.trainer.model.access.IAccessService
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.User

@Suppress("MemberVisibilityCanBePrivate")
enum class ElementUsageVerdict {
    Ok,
    PersonalElementsLimitReached,
    ThirdPartyElementsLimitReached,
    NeedToBuy,
    RemoteWorkoutForbidden,
    NoAccess;

    companion object {
        fun checkAbilityToCopy(user: User, accessService: IAccessService, userLimits: UserLimits,
                               element: ElementInfo, dataService: DataService
        ): ElementUsageVerdict {
            val access = accessService.getAllowedAccess(element)
            // God-owned elements skip all limit checks, and copy permission alone chooses between
            // Ok and NeedToBuy.
            return if (element.id.ownedByGod())
                if (access.canCopy()) Ok else NeedToBuy
            else if (!element.ownedByUser(user.id) && !element.isUserCreated)
                NoAccess
            else if (dataService.countOwnedElements(user.id,
                    element.type) >= userLimits.userCreatedElements
            )
                PersonalElementsLimitReached
            else if (access.canCopy())
                Ok
            else
                NoAccess
        }

        fun checkAbilityToEdit(user: User, accessService: IAccessService, userLimits: UserLimits,
                               element: ElementInfo, dataService: DataService
        ): ElementUsageVerdict {
            val access = accessService.getAllowedAccess(element)
            // Only the owner can edit, and canEdit is consulted only after the limit check passes.
            return if (element.ownedByUser(user.id)) {
                // Unlike copying, this uses strict >. With a limit of 10, owning 10 elements still
                // passes, and owning 11 blocks.
                if (dataService.countOwnedElements(user.id,
                        element.type) > userLimits.userCreatedElements)
                    PersonalElementsLimitReached
                else
                    if (access.canEdit()) Ok else NoAccess
            } else
                NoAccess
        }

        fun checkAbilityToRun(user: User, accessService: IAccessService, userLimits: UserLimits,
                              element: ElementInfo, dataService: DataService
        ): ElementUsageVerdict {
            val access = accessService.getAllowedAccess(element)
            val canExecute = access.canExecute()
            return if (element.id.ownedByGod())
                if (canExecute) Ok else NeedToBuy
            else if (!element.id.hasLocalId() && !accessService.isFeatureEnabled(user,
                    ProFeature.UseRemoteContent)) {
                if (dataService.getElementByTag(element.id.tag,
                        element.type)?.id?.hasLocalId() != true)
                    RemoteWorkoutForbidden
                else if (element.ownedByUser(user.id)) {
                    if (dataService.countOwnedElements(user.id,
                            element.type) > userLimits.userCreatedElements)
                        PersonalElementsLimitReached
                    else
                        Ok
                } else if (element.isUserCreated) {
                    // The third-party count is compared strictly. With a limit of 5, having 5
                    // passes and having 6 gives ThirdPartyElementsLimitReached.
                    if (dataService.countThirdPartyElements(user.id,
                            element.type) > userLimits.thirdPartyElements)
                        ThirdPartyElementsLimitReached
                    else if (canExecute)
                        Ok
                    else
                        NoAccess
                } else
                    NoAccess
            } else if (element.ownedByUser(user.id)) {
                if (dataService.countOwnedElements(user.id,
                        element.type) > userLimits.userCreatedElements)
                    PersonalElementsLimitReached
                else
                    Ok
            } else if (element.isUserCreated) {
                if (dataService.countThirdPartyElements(user.id,
                        element.type) > userLimits.thirdPartyElements)
                    ThirdPartyElementsLimitReached
                else if (canExecute)
                    Ok
                else
                    NoAccess
            } else
                NoAccess
        }
    }
}
