/*
 * Named icon composables for the app's screens, each fixing a picture and an English content
 * description. Most go through one of two private KitIcon overloads, one for Material vector icons
 * and one for painters read from the generated drawable resources. Whether an icon is clickable
 * rests only on onClick: with a handler it sits inside an IconButton, which gives it a touch
 * target and ripple. Tints mostly come from LocalContentColor unless a caller passes one, while
 * IconLock and VerifiedBadge take theirs from the theme.
 */
package com.solvoro.trainer.ui.common

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Event
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Verified
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import com.solvoro.trainer.model.workout.Visibility
import org.jetbrains.compose.resources.painterResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_cancel_24
import telmeto.shared.generated.resources.ic_change_24
import telmeto.shared.generated.resources.ic_generative
import telmeto.shared.generated.resources.ic_info_24
import telmeto.shared.generated.resources.ic_without_24

/**
 * An icon that becomes an icon button when [onClick] is given; the modifier goes to the button
 * then.
 */
@Composable
private fun KitIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier,
    tint: Color,
    onClick: (() -> Unit)?,
) {
    // With no handler the icon is drawn bare and takes the modifier itself, so it has no touch
    // target or ripple.
    if (onClick == null) {
        Icon(imageVector, contentDescription, modifier, tint)
    } else {
        IconButton(onClick = onClick, modifier = modifier) {
            // The inner icon gets no modifier and keeps its default size inside the button; tint
            // is passed by name because the modifier slot is skipped.
            Icon(imageVector, contentDescription, tint = tint)
        }
    }
}

/**
 * Same branching as the ImageVector overload, for painters such as those read through
 * painterResource.
 */
@Composable
private fun KitIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    tint: Color,
    onClick: (() -> Unit)?,
) {
    if (onClick == null) {
        Icon(painter, contentDescription, modifier, tint)
    } else {
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(painter, contentDescription, tint = tint)
        }
    }
}

/**
 * IconEdit and IconChange take no tint parameter, so they always draw in LocalContentColor.
 */
@Composable
fun IconEdit(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    KitIcon(Icons.Filled.Edit, "edit", modifier, LocalContentColor.current, onClick)

@Composable
fun IconDelete(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: (() -> Unit)? = null,
) = KitIcon(Icons.Filled.Delete, "delete", modifier, tint, onClick)

/**
 * onClick is required here, so a clear icon is always an IconButton.
 */
@Composable
fun IconClear(
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    onClick: () -> Unit,
) = KitIcon(Icons.Filled.Clear, "clear", modifier, tint, onClick)

/**
 * Passes null for onClick, as SaveIcon, IconCancel, IconTrueAI, IconEmpty, DurationIcon and
 * ScheduledWorkoutIcon also do, so it is only ever a plain icon.
 */
@Composable
fun IconRefresh(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(Icons.Filled.Refresh, "refresh", modifier, tint, null)

@Composable
fun SaveIcon(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(Icons.Filled.Save, "save", modifier, tint, null)

/**
 * Drawables from the generated Res are turned into painters and go through the Painter overload of
 * KitIcon.
 */
@Composable
fun IconCancel(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(painterResource(Res.drawable.ic_cancel_24), "cancel", modifier, tint, null)

@Composable
fun IconChange(modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    KitIcon(painterResource(Res.drawable.ic_change_24), "change", modifier, LocalContentColor.current, onClick)

@Composable
fun IconTrueAI(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(painterResource(Res.drawable.ic_generative), "True AI", modifier, tint, null)

/**
 * Stands for "none", such as the no-plan entry of a plan list.
 */
@Composable
fun IconEmpty(modifier: Modifier = Modifier) =
    KitIcon(painterResource(Res.drawable.ic_without_24), "none", modifier, LocalContentColor.current, null)

/**
 * The only icon whose description the caller can change; passing null marks it as decorative, so
 * screen readers skip it.
 */
@Composable
fun InfoIcon(
    modifier: Modifier = Modifier,
    contentDescription: String? = "info",
    onClick: (() -> Unit)? = null,
) = KitIcon(painterResource(Res.drawable.ic_info_24), contentDescription, modifier, LocalContentColor.current, onClick)

@Composable
fun DurationIcon(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(Icons.Outlined.Timer, "duration", modifier, tint, null)

@Composable
fun ScheduledWorkoutIcon(modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) =
    KitIcon(Icons.Filled.Event, "scheduled workout", modifier, tint, null)

/**
 * Marks content the user cannot open. Private content gets a filled lock, shared content an
 * outlined one.
 */
@Composable
fun IconLock(visibility: Visibility, modifier: Modifier = Modifier, onClick: (() -> Unit)? = null) =
    KitIcon(
        if (visibility == Visibility.Private) Icons.Filled.Lock else Icons.Outlined.Lock,
        "locked", modifier, MaterialTheme.colorScheme.onSurface, onClick
    )

/**
 * Nothing is drawn for a user who is not verified. All verified users get the same badge; the id
 * is not looked at.
 */
@Composable
fun VerifiedBadge(isVerified: Boolean, userId: Long, modifier: Modifier = Modifier) {
    // With isVerified false nothing is emitted, so the badge takes no space in the layout around
    // it.
    if (isVerified) {
        // The tint is the theme's primary colour rather than LocalContentColor, so it keeps that
        // colour inside any surface.
        Icon(Icons.Filled.Verified, "verified", modifier, MaterialTheme.colorScheme.primary)
    }
}
