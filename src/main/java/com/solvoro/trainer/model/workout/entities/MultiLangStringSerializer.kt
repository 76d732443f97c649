/*
 * Converts MultiLangString to and from a JSON object of string keys to string values. Writing
 * emits the map as it stands, "default" key included. Reading decodes the object and rebuilds it
 * through the default-first constructor.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MultiLangStringSerializer:  KSerializer<MultiLangString> {
    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("MultiLangString", mapSerializer.descriptor)

    override fun deserialize(decoder: Decoder): MultiLangString {
        val innerMap = LinkedHashMap(decoder.decodeSerializableValue(mapSerializer))
        // Taking the "default" entry out and passing it back via withDefault puts it first:
        // {"de":"X","default":"Y"} becomes default Y, then de X. An empty value is dropped.
        val default = innerMap.remove(MultiLangString.Default) ?: ""
        return MultiLangString(default, innerMap)
    }

    override fun serialize(encoder: Encoder, value: MultiLangString) {
        encoder.encodeSerializableValue(mapSerializer, value)
    }
}
