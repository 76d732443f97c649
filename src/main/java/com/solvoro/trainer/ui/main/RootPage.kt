package com.solvoro.trainer.ui.main

import com.solvoro.trainer.ui.main.profile.network.UserNetworkType
import kotlinx.serialization.Serializable

sealed interface RootPage {

    @Serializable
    object MainScreen

    @Serializable
    object User

    @Serializable
    object Settings

    @Serializable
    object Statistics

    @Serializable
    object WorkoutEdit

    @Serializable
    object DevPage

    @Serializable
    object WorkoutRunPage

    @Serializable
    data class UserOverview(val userId: Long)

    @Serializable
    object WorkoutPreviewPage

    @Serializable
    object RoutinePreviewPage

    @Serializable
    object Routines

    @Serializable
    object Plans

    @Serializable
    object Workouts

    @Serializable
    object Exercises

    @Serializable
    object SessionAdd

    @Serializable
    object SessionEdit

    @Serializable
    data class SessionShare(val sessionId: Long)

    /**
     * networkType is held as an Int; networkTypeEnum() turns it back into the enum.
     */
    @Serializable
    data class Network(val networkType: Int, val userId: Long) {
        /**
         * networkType indexes UserNetworkType.entries, so reordering that enum changes what stored
         * values mean; a negative or too-large index falls back to Following instead of throwing.
         */
        fun networkTypeEnum() =
            UserNetworkType.entries.getOrNull(networkType) ?: UserNetworkType.Following
    }

    @Serializable
    object WorkoutSpots

    @Serializable
    object SearchUsers

    @Serializable
    object RoutineEdit
}
