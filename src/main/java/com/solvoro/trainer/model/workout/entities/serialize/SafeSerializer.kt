/*
 * Wraps a serializer so that any decoding exception yields null instead of propagating, while
 * encoding delegates with the same descriptor.
 */
package com.solvoro.trainer.model.workout.entities.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class SafeSerializer<T>(private val serializer: KSerializer<T>):KSerializer<T> {
    override val descriptor = serializer.descriptor

    /**
     * The value must be non-null; a null throws NullPointerException.
     */
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(serializer, value!!)

    override fun deserialize(decoder: Decoder): T = try {
        decoder.decodeSerializableValue(serializer)
    } catch (_: Exception) {
        null as T
    }
}
