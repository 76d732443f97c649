/*
 * Wraps the library list serializer for a non-null element type, encoding unchanged and dropping
 * nulls from the decoded list.
 */
package com.solvoro.trainer.model.workout.entities.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class NonNullListSerializer<T: Any>(serializer: KSerializer<T>): KSerializer<List<T>> {
    private val delegateSerializer = ListSerializer(serializer)

    override val descriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<T>) {
        encoder.encodeSerializableValue(delegateSerializer, value)
    }

    /**
     * Nulls appear only if the element serializer yields them, as SafeSerializer does on failure;
     * decoded [a, null, b] becomes [a, b].
     */
    override fun deserialize(decoder: Decoder): List<T> = decoder.decodeSerializableValue(delegateSerializer).filterNotNull()
}
