/*
 * Reusable composable slot values: icons, labels and picker rows that a Compose screen can pass as
 * slot parameters. Each is a top-level lambda, so one instance is shared by every caller. The
 * RowScope values must run inside a Row, because they use the Row-only align and weight modifiers.
 * The row items pair a 60dp icon with a titleLarge label read from the generated string resources.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Portrait
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.ui.widgets.feelings.feelingEmoji

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.background
import telmeto.shared.generated.resources.color
import telmeto.shared.generated.resources.device_gallery
import telmeto.shared.generated.resources.ic_logo_mono
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.logo
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.take_photo
import telmeto.shared.generated.resources.workout_session

/**
 * No-op slot value that emits no UI when invoked, for slots that need a lambda.
 */
internal val emptyComposableA: @Composable () -> Unit = {}

/**
 * The content description is a fixed English literal, while the visible labels below come from
 * string resources.
 */
internal val sessionShareBackIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }

/**
 * The RowScope receiver lets this fill Row-scoped content slots; the label is looked up from
 * Res.string.ok on each composition.
 */
internal val sessionShareOkText: @Composable RowScope.() -> Unit = { Text(stringResource(Res.string.ok)) }

internal val sessionShareImageIcon: @Composable () -> Unit = { Icon(Icons.Filled.Image, "Session image") }

internal val sessionShareBackgroundText: @Composable () -> Unit = { Text(stringResource(Res.string.background)) }

/**
 * Padding comes after size, so the icon stays 60dp and its glyph draws in the inner 60 - 2*4 =
 * 52dp. weight(1f) gives the label all remaining row width, and the vertical centering lines it up
 * against the icon.
 */
internal val sessionShareGalleryItem: @Composable RowScope.() -> Unit = {
    Icon(
        modifier = Modifier.size(60.dp).padding(4.dp),
        imageVector = Icons.Filled.Portrait,
        contentDescription = "gallery"
    )
    Text(
        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
        text = stringResource(Res.string.device_gallery),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Uses the same icon-plus-label layout as the gallery row, so size changes should be kept in step
 * across all five row items.
 */
internal val sessionShareCameraItem: @Composable RowScope.() -> Unit = {
    Icon(
        modifier = Modifier.size(60.dp).padding(4.dp),
        imageVector = Icons.Filled.Camera,
        contentDescription = "camera"
    )
    Text(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .weight(1f),
        text = stringResource(Res.string.take_photo),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * The opt-in covers vectorResource, which loads the workout drawable from the generated resources
 * instead of a Material icon.
 */
@OptIn(ExperimentalResourceApi::class)
internal val sessionShareSessionItem: @Composable RowScope.() -> Unit = {
    Icon(
        modifier = Modifier
            .size(60.dp)
            .padding(4.dp),
        imageVector = vectorResource(Res.drawable.ic_workout_24),
        contentDescription = "session"
    )
    Text(
        modifier = Modifier
            .align(Alignment.CenterVertically).weight(1f),
        text = stringResource(Res.string.workout_session), style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Logo row: the monochrome logo drawable is shown at the same 60dp size as the other rows.
 */
@OptIn(ExperimentalResourceApi::class)
internal val sessionShareLogoItem: @Composable RowScope.() -> Unit = {
    Icon(
        modifier = Modifier
            .size(60.dp)
            .padding(4.dp),
        imageVector = vectorResource(Res.drawable.ic_logo_mono)
        , contentDescription = "Tt Logo"
    )
    Text(
        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
        text = stringResource(Res.string.logo),
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Palette row labelled from Res.string.color; its content description is a fixed literal.
 */
internal val sessionShareColorItem: @Composable RowScope.() -> Unit = {
    Icon(
        modifier = Modifier.size(60.dp).padding(4.dp),
        imageVector = Icons.Filled.Palette,
        contentDescription = "only color"
    )
    Text(
        modifier = Modifier.align(Alignment.CenterVertically).weight(1f),
        text = stringResource(Res.string.color), style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Another no-op slot value; it emits nothing.
 */
internal val emptyComposableD: @Composable () -> Unit = {}

/**
 * No-op slot value, identical in behaviour to the two above.
 */
internal val emptyComposableE: @Composable () -> Unit = {}

/**
 * Reuses the "Session image" content description of the image icon, so both read the same to
 * accessibility services.
 */
internal val sessionShareFullscreenIcon: @Composable () -> Unit = { Icon(Icons.Filled.Fullscreen, contentDescription = "Session image") }

/**
 * Shows the literal letter T, with no string resource behind it.
 */
internal val sessionShareTText: @Composable () -> Unit = { Text("T") }

/**
 * Always shows the emoji text that feelingEmoji returns for Feelings.Good.
 */
internal val sessionShareFeelingGoodText: @Composable () -> Unit = { Text(feelingEmoji(Feelings.Good)) }

/**
 * A 24dp logo with no padding, smaller than the 60dp row icons.
 */
@OptIn(ExperimentalResourceApi::class)
internal val sessionShareLogoSmallIcon: @Composable () -> Unit = {
    Icon(
        modifier = Modifier.size(24.dp),
        imageVector = vectorResource(Res.drawable.ic_logo_mono),
        contentDescription = "Session image",
    )
}
