/*
 * Declares the Muscles list serializer, a NonNullListSerializer over MusclesSafeSerializer.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.workout.entities.serialize.NonNullListSerializer

object MusclesSafeListSerializer: NonNullListSerializer<Muscles>(MusclesSafeSerializer)
