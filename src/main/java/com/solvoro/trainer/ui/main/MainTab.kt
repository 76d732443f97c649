package com.solvoro.trainer.ui.main

import kotlinx.serialization.Serializable

sealed interface MainTab {
    @Serializable
    object Calendar

    @Serializable
    object Explore

    @Serializable
    object Profile

    @Serializable
    object Social
}
