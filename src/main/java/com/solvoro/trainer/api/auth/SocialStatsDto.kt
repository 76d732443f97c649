/*
 * Holds social and content counts as a kotlinx-serializable object. Its JSON keys are short names
 * such as followers or workouts, not the Kotlin property names.
 */
package com.solvoro.trainer.api.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every count defaults to 0, so a key missing from the input decodes as zero.
 */
@Serializable
data class SocialStatsDto (

    @SerialName("followers")
    var followersCount : Long = 0,
    @SerialName("following")
    var followingCount : Long = 0,
    @SerialName("mutual")
    var mutualCount : Long = 0,
    @SerialName("friends")
    var friendsCount : Long = 0,
    @SerialName("students")
    var studentsCount : Long = 0,
    @SerialName("exercises")
    var exercisesCount : Long = 0,
    @SerialName("routines")
    var routinesCount : Long = 0,
    @SerialName("workouts")
    var publicWorkoutsCount : Long = 0,
    @SerialName("plans")
    var publicPlansCount : Long = 0,
)
