/*
 * Builds a SafeEnumSerializer from EntityType's generated serializer and its label-keyed itemsMap.
 */
package com.solvoro.trainer.model.workout.entities.sync

import com.solvoro.trainer.model.workout.entities.serialize.SafeEnumSerializer

object EntityTypeSafeSerializer : SafeEnumSerializer<EntityType>(EntityType.serializer(), EntityType.itemsMap)
