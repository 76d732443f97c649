package com.solvoro.trainer.model.workout

import com.solvoro.trainer.model.workout.entities.serialize.SafeRegularEnumSerializer

/**
 * qualifiedName can be null, so the literal keeps the serial name stable.
 */
object VisibilitySafeSerializer : SafeRegularEnumSerializer<Visibility>(
    Visibility::class.qualifiedName ?: "com.solvoro.trainer.model.workout.Visibility",
    Visibility.entries,
    Visibility.Private
)
