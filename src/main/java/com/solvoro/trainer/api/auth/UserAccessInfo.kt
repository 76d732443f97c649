/*
 * Holds a user's product access as kotlinx-serializable data, where omitted fields default to
 * empty lists, false or null.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserAccessInfo(
    @SerialName("explicitly_enabled_products")
    val explicitlyEnabledProducts: List<String> = listOf(),
    @SerialName("onetime_purchases")
    val onetimePurchases: List<String> = listOf(),
    val subscriptions: List<String> = listOf(),
    @SerialName("is_full_access_granted")
    val isFullAccessGranted: Boolean = false,
    val notes: String? = null
) {
    /**
     * Unlike equals, this compares each list as a set, so order and repeats are ignored: [a, b, a]
     * matches [b, a]. A null other never matches.
     */
    fun areTheSame(other: UserAccessInfo?): Boolean {
        if (other == null) {
            return false
        }
        return this.explicitlyEnabledProducts.toHashSet() == other.explicitlyEnabledProducts.toHashSet() &&
                this.onetimePurchases.toHashSet() == other.onetimePurchases.toHashSet() &&
                this.subscriptions.toHashSet() == other.subscriptions.toHashSet() &&
                this.isFullAccessGranted == other.isFullAccessGranted &&
                this.notes == other.notes
    }
}
