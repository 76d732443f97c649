/*
 * Serializes LabeledEnum values as their label string and decodes by looking the string up in a
 * label-to-value map.
 */
package com.solvoro.trainer.model.workout.entities.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class SafeEnumSerializer<T: LabeledEnum>(
    private val serializer:KSerializer<T>,
    associatedItems: Map<String, T>
): KSerializer<T> {
    /**
     * Copied into a new HashMap, so later changes to the caller's map do not affect lookups.
     */
    private val itemsMap: HashMap<String, T> = HashMap(associatedItems)
    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value?.label ?: return)
    }

    override fun deserialize(decoder: Decoder): T {
        // A label with no map entry gives null from the lookup, which the unchecked cast passes
        // through.
        return itemsMap[decoder.decodeString()] as T
    }

    override val descriptor: SerialDescriptor = String.serializer().descriptor
}
