/*
 * Serializes Category lists through NonNullListSerializer, using CategorySafeSerializer for each
 * element.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.NonNullListSerializer

object CategorySafeListSerializer : NonNullListSerializer<Category>(CategorySafeSerializer)
