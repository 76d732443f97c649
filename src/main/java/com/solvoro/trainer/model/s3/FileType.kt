/*
 * A serializable set of file categories, each tied to a string value, with a reverse lookup from
 * that string.
 */
package com.solvoro.trainer.model.s3

import kotlinx.serialization.Serializable

@Serializable
enum class FileType(val value: String) {
    Profile("profile"),
    ElementMedia("elements"),
    SessionMedia("sessions"),
    WorkoutSpots("workout_spots");

    companion object {
        val itemsMap: HashMap<String, FileType> = HashMap(entries.associateBy { it.value })

        /**
         * This is an exact, case-sensitive match, and unknown strings give null.
         */
        fun fromValue(path: String): FileType? = itemsMap[path]
    }
}
