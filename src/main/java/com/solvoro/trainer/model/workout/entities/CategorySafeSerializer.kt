/*
 * Serializes Category values through SafeEnumSerializer, giving it the generated serializer and
 * the label-keyed itemsMap.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.SafeEnumSerializer

object CategorySafeSerializer: SafeEnumSerializer<Category>(Category.serializer(), Category.itemsMap)
