/*
 * Holds one composable icon lambda per user overview tab, each drawing a vector drawable from the
 * generated resources through a Material 3 Icon.
 */
package com.solvoro.trainer.ui.main.social.overview

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_analytics_24
import telmeto.shared.generated.resources.ic_calendar_24
import telmeto.shared.generated.resources.ic_list_24
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.ic_workout_24

/**
 * Shared tab icons for the user overview tabs.
 */
internal object ComposableSingletonsUserOverviewTabs {
    /**
     * As a val in an object, each lambda is created once, so callers get the same instance across
     * recompositions.
     */
    val statisticsIcon: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_analytics_24), contentDescription = "statistics")
    }
    /**
     * Screen readers announce this literal description; it skips string resources, so it reads the
     * same in every locale.
     */
    val feedIcon: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_list_24), contentDescription = "feed")
    }
    val calendarIcon: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_calendar_24), contentDescription = "calendar")
    }
    val workoutsIcon: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_workout_24), contentDescription = "workouts")
    }
    /**
     * vectorResource is composable, so these lambdas can only be invoked from composable code.
     */
    val routinesIcon: @Composable () -> Unit = {
        Icon(imageVector = vectorResource(Res.drawable.ic_routine_24), contentDescription = "routines")
    }
}
