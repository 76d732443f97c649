/*
 * Serializable wrapper pairing any item with a state code, where only state 1 means deleted.
 */
package com.solvoro.trainer.api.management

import kotlinx.serialization.Serializable

@Serializable
data class AggregateDto<T>(
    val item: T,
    val state: Int = 0
){
    val isDeleted: Boolean
        get() = state == 1
}
