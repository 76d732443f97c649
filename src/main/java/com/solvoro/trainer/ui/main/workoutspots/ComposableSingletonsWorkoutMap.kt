/*
 * Keeps composable slot contents as top-level values, so each one is built once and every caller
 * shares the same lambda instance. They cover an OK label, a titleMedium title, an Add icon and
 * its label, a back arrow, a location icon and a retry label. Labels are looked up with
 * stringResource during composition, from two resource sets, AppRes and Res.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res as AppRes
import telmeto.composeapp.generated.resources.add_spot
import telmeto.composeapp.generated.resources.action_back
import telmeto.composeapp.generated.resources.action_retry
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.workout_spots_limit_reached

/**
 * The RowScope receiver means it can only fill slots typed as RowScope composables.
 */
@Suppress("unused")
internal val limitDialogOkText: @Composable (RowScope.() -> Unit) = { Text(stringResource(Res.string.ok)) }

@Suppress("unused")
internal val limitDialogTitle: @Composable (() -> Unit) = {
    Text(stringResource(Res.string.workout_spots_limit_reached), style = MaterialTheme.typography.titleMedium)
}

/**
 * A null content description makes the icon decorative, so accessibility services skip it.
 */
@Suppress("unused")
internal val addSpotIcon: @Composable (() -> Unit) = { Icon(Icons.Default.Add, null) }

@Suppress("unused")
internal val addSpotText: @Composable (() -> Unit) = { Text(stringResource(AppRes.string.add_spot)) }

/**
 * This icon takes its content description from the localized back action string.
 */
@Suppress("unused")
internal val lambda407555723: @Composable (RowScope.() -> Unit) = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(AppRes.string.action_back))
}

@Suppress("unused")
internal val lambda1587318865: @Composable (() -> Unit) = { Icon(Icons.Default.MyLocation, "Re-position on map") }

@Suppress("unused")
internal val retryButtonText: @Composable (RowScope.() -> Unit) = { Text(stringResource(AppRes.string.action_retry)) }
