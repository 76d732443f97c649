/*
 * Serializes an enum by its name as a primitive string and, when decoding, falls back to a default
 * entry instead of failing.
 */
package com.solvoro.trainer.model.workout.entities.serialize

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

abstract class SafeRegularEnumSerializer<T : Enum<T>>(
    serialName: String,
    private val entries: EnumEntries<T>,
    private val default: T = entries.first()
) : KSerializer<T> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): T = try {
        val name = decoder.decodeString()
        // Names are compared case-sensitively: with entries A and B and default A, "b" decodes to
        // A.
        entries.firstOrNull { it.name == name } ?: default
    } catch (_: SerializationException) {
        default
    }
}
