package com.solvoro.trainer.model.workout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WorkoutType {
    /**
     * The serialized names are lowercase, so renaming constants leaves stored data unchanged.
     */
    @SerialName("workout")
    Workout,
    @SerialName("routine")
    Routine
}
