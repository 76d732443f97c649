/*
 * Single-value equipment serializer built from the generated enum serializer and the
 * label-to-value map.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.SafeEnumSerializer

object EquipmentSafeSerializer : SafeEnumSerializer<Equipment>(Equipment.serializer(), Equipment.itemsMap)
