/*
 * Serializer for equipment lists that handles each element with EquipmentSafeSerializer.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.NonNullListSerializer

object EquipmentSafeListSerializer : NonNullListSerializer<Equipment>(EquipmentSafeSerializer)
