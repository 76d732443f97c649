/*
 * Declares a SafeEnumSerializer for Muscles from its generated serializer and itemsMap.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.SafeEnumSerializer

object MusclesSafeSerializer: SafeEnumSerializer<Muscles>(Muscles.serializer(), Muscles.itemsMap)
