package com.solvoro.trainer.model.access

import com.solvoro.trainer.model.workout.entities.UserMode

/**
 * The store side of access: the mode bought by the current customer and the items bought.
 */
interface IPaymentService {
    fun userMode(): UserMode
    fun isItemBought(purchaseId: String): Boolean

    companion object {
        /**
         * The subscription (entitlement) id that gives a mode. Free needs none, so its id is empty.
         */
        fun getModePurchaseId(mode: UserMode): String = when (mode) {
            UserMode.Free -> ""
            UserMode.Pro -> "true_pro"
            UserMode.ProPlus -> "true_pro_plus"
        }
    }
}
