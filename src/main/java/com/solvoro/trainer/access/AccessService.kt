/*
 * Connects AccessServiceBase to its collaborators: the caching data service, the payment service,
 * the signed-in user, a UserStateStorage that holds each user's purchases and access info, and a
 * database gateway that looks up explicit access entries. The base class gets two superuser flags,
 * read from AppState once, when the instance is built.
 */
package com.solvoro.trainer.access

import com.solvoro.trainer.AppState
import com.solvoro.trainer.access.pays.PaymentService
import com.solvoro.trainer.model.access.AccessEntityType
import com.solvoro.trainer.model.access.AccessEntry
import com.solvoro.trainer.model.access.AccessServiceBase
import com.solvoro.trainer.model.access.IPaymentService
import com.solvoro.trainer.model.access.UserState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.User

class AccessService :
    AccessServiceBase(
        enablePaidContentForSU = AppState.enablePaidContentForSU,
        enableProForSU = AppState.enableProForSU
    ) {
    /**
     * The cached UserState lives in UserStateStorage's companion object, so this instance shares
     * it with every other UserStateStorage.
     */
    private val stateStorage = UserStateStorage()

    override fun getDataService(): DataService = ClientCachingDataService

    override fun getPaymentService(): IPaymentService = PaymentService

    override fun getUserState(): UserState = stateStorage.currentState();

    override fun getCurrentUser(): User = UserService.currentUser();

    /**
     * Opens a new DbContext and gateway on each call and converts the element type to its
     * AccessEntityType before the lookup. Null means the gateway found no entry for this user,
     * owner and numeric element id.
     */
    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementId: Long
    ): AccessEntry? =
        DbContext().createAccessTableGateway().getAccess(
            userId,
            elementOwner,
            AccessEntityType.toAccessEntityType(elementType),
            elementId
        )

    /**
     * Does the same lookup as the overload above, but matches the element by its string tag
     * instead of its numeric id.
     */
    override fun getAccessEntry(
        userId: Long,
        elementOwner: Long,
        elementType: ElementType,
        elementTag: String
    ): AccessEntry? =
        DbContext().createAccessTableGateway().getAccess(
            userId,
            elementOwner,
            AccessEntityType.toAccessEntityType(elementType),
            elementTag
        )

}
