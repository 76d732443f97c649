/*
 * A closed set of four serializable singleton tabs; being sealed, a `when` over them can be
 * exhaustive.
 */
package com.solvoro.trainer.ui.main

import kotlinx.serialization.Serializable

sealed interface MainTab {
    @Serializable
    object Calendar : MainTab

    @Serializable
    object Explore : MainTab

    @Serializable
    object Profile : MainTab

    @Serializable
    object Social : MainTab
}
