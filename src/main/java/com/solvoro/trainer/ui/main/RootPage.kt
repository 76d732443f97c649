/*
 * Defines the closed set of pages the app can show as serializable keys. Most pages are
 * argument-free singletons, while UserOverview, SessionShare and Network carry the ids they need
 * as plain serializable fields.
 */
package com.solvoro.trainer.ui.main

import com.solvoro.trainer.ui.main.profile.network.UserNetworkType
import kotlinx.serialization.Serializable

sealed interface RootPage {

    @Serializable
    object MainScreen : RootPage

    @Serializable
    object User : RootPage

    @Serializable
    object Settings : RootPage

    @Serializable
    object Statistics : RootPage

    @Serializable
    object WorkoutEdit : RootPage

    @Serializable
    object DevPage : RootPage

    @Serializable
    object WorkoutRunPage : RootPage

    @Serializable
    data class UserOverview(val userId: Long) : RootPage

    @Serializable
    object WorkoutPreviewPage : RootPage

    @Serializable
    object RoutinePreviewPage : RootPage

    @Serializable
    object Routines : RootPage

    @Serializable
    object Plans : RootPage

    @Serializable
    object Workouts : RootPage

    @Serializable
    object Exercises : RootPage

    @Serializable
    object SessionAdd : RootPage

    @Serializable
    object SessionEdit : RootPage

    @Serializable
    data class SessionShare(val sessionId: Long) : RootPage

    /**
     * The network type is kept as an Int index into UserNetworkType entries rather than as the
     * enum itself.
     */
    @Serializable
    data class Network(val networkType: Int, val userId: Long) : RootPage {
        /**
         * Maps the stored index back by position, and any index with no entry, such as -1 or the
         * entry count, falls back to Following instead of throwing.
         */
        fun networkTypeEnum() =
            UserNetworkType.entries.getOrNull(networkType) ?: UserNetworkType.Following
    }

    @Serializable
    object WorkoutSpots : RootPage

    @Serializable
    object SearchUsers : RootPage

    @Serializable
    object RoutineEdit : RootPage
}
