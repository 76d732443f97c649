/*
 * Wraps a string key in an inline serializable value class; createRandom fills it with the text
 * form of a random UUID.
 */
package com.solvoro.trainer.model.workout.entities.sync

import kotlin.uuid.Uuid
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class IdempotencyKey(val value: String) {

    companion object {
        @OptIn(kotlin.uuid.ExperimentalUuidApi::class)
        fun createRandom(): IdempotencyKey {
            return IdempotencyKey(Uuid.random().toString())
        }
    }
}
