/*
 * Serializes AccessMode as a bare short holding its bit mask, so {View, Execute} is written as 3.
 */
package com.solvoro.trainer.model.access

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AccessModeSerializer : KSerializer<AccessMode> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("AccessMode", PrimitiveKind.SHORT)

    /**
     * Wraps whatever short is read without checking it against the defined mode bits.
     */
    override fun deserialize(decoder: Decoder): AccessMode = AccessMode(decoder.decodeShort())
    override fun serialize(encoder: Encoder, value: AccessMode) = encoder.encodeShort(value.mask)
}
