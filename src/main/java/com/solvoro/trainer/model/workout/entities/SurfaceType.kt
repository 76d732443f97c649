package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ground of a workout spot. The label is both the JSON form and what the surface column stores.
 */
@Serializable
enum class SurfaceType(val label: String) {
    @SerialName("asphalt") Asphalt("asphalt"),
    @SerialName("concrete") Concrete("concrete"),
    @SerialName("grass") Grass("grass"),
    @SerialName("gravel") Gravel("gravel"),
    @SerialName("rubber") Rubber("rubber"),
    @SerialName("sand") Sand("sand"),
    @SerialName("soil") Soil("soil"),
    @SerialName("woodchips") Woodchips("woodchips"),
    @SerialName("other") Other("other");

    companion object {
        /**
         * An unknown label gives null.
         */
        fun fromLabel(label: String): SurfaceType? = entries.firstOrNull { it.label == label }
    }
}
