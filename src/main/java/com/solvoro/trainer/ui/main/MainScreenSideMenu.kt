/*
 * Builds the navigation drawer content for the main screen: a profile header, a list of page
 * entries, an optional dev entry, the pro menu and a sync status row pinned to the bottom. Each
 * entry's click asks the IRootNavigator for a RootPage and then calls closeDrawer, so the drawer
 * closes after every navigation. User, task status and sync time come from MainViewModel flows
 * collected with the lifecycle. Three MenuItem overloads feed ImageVector, DrawableResource and
 * custom icons into one shared row layout. SyncMenu only collects state and hands plain values to
 * SyncMenuView, which the previews also call with fixed values.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Animation
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.common.ProMenu
import com.solvoro.trainer.ui.common.StatusLabelWithInfo
import kotlin.time.Instant
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.app_name
import telmeto.shared.generated.resources.exercises
import telmeto.shared.generated.resources.ic_exercise_24
import telmeto.shared.generated.resources.ic_person_24
import telmeto.shared.generated.resources.ic_plan_24
import telmeto.shared.generated.resources.ic_routine_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.last_sync
import telmeto.shared.generated.resources.logo
import telmeto.shared.generated.resources.menu_settings_title
import telmeto.shared.generated.resources.routines
import telmeto.shared.generated.resources.sync
import telmeto.shared.generated.resources.task_status_syncing_data
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.workout_plans
import telmeto.shared.generated.resources.workout_spots
import telmeto.shared.generated.resources.workouts

/**
 * Declared on ColumnScope because the weighted Spacer below needs a Column parent. That parent
 * must have a bounded height, or the weight has no free space to fill.
 */
@Composable
fun ColumnScope.MainMenu(
    navigator: IRootNavigator,
    model: MainViewModel,
    closeDrawer: () -> Unit
) {
    // Read only inside the workout spots click handler, so the registration check uses the user
    // value current at click time, not at composition time.
    val user = model.userModel.user.collectAsStateWithLifecycle()
    // Shared width in dp for every row's icon column, so all titles start at the same x position
    // whatever each icon's own size.
    val iconWidth: Int = 40
    ProfileMenu(navigator, model, iconWidth, closeDrawer)
    MenuItem(
        Res.drawable.ic_exercise_24,
        iconWidth,
        stringResource(Res.string.exercises),
        onClick = {
            navigator.navigateTo(RootPage.Exercises)
            closeDrawer()
        }
    )
    MenuItem(Res.drawable.ic_routine_24, iconWidth, stringResource(Res.string.routines),
        onClick = {
            navigator.navigateTo(RootPage.Routines)
            closeDrawer()
        })
    MenuItem(Res.drawable.ic_workout_24, iconWidth, stringResource(Res.string.workouts),
        onClick = {
            navigator.navigateTo(RootPage.Workouts)
            closeDrawer()
        })
    MenuItem(Res.drawable.ic_plan_24, iconWidth, stringResource(Res.string.workout_plans),
        onClick = {
            navigator.navigateTo(RootPage.Plans)
            closeDrawer()
        })
    // Unregistered users are sent to the User page instead of WorkoutSpots. The drawer closes in
    // both cases.
    MenuItem(Res.drawable.ic_workout_spot, iconWidth, stringResource(Res.string.workout_spots),
        onClick = {
            if (user.value.isRegistered()) {
                navigator.navigateTo(RootPage.WorkoutSpots)
            } else {
                navigator.navigateTo(RootPage.User)
            }
            closeDrawer()
        })
    MenuItem(Icons.Default.Settings, iconWidth, stringResource(Res.string.menu_settings_title),
        onClick = {
            navigator.navigateTo(RootPage.Settings)
            closeDrawer()
        })
    // Takes all the height left over, pushing the dev entry, pro menu and sync row to the bottom
    // of the drawer.
    Spacer(Modifier.weight(1f))
    // Appears only when AppState.isSuperUser() returns true. Its title is a fixed string, not a
    // string resource.
    if (AppState.isSuperUser()) {
        MenuItem(Icons.Default.Build, iconWidth, "Dev page",
            onClick = {
                navigator.navigateTo(RootPage.DevPage)
                closeDrawer()
            })
    }
    // Whatever value ProMenu passes to its callback is handed on unchanged to requestBuyPro.
    ProMenu {
        model.requestBuyPro(it)
    }
    SyncMenu(model, iconWidth)
}

@Composable
private fun ColumnScope.ProfileMenu(
    navigator: IRootNavigator,
    model: MainViewModel,
    iconWidth: Int,
    closeDrawer: () -> Unit
) {
    // Fixed order from top to bottom: picture or logo, status labels, then the profile row.
    MainPicture(navigator, model, closeDrawer)
    UserLabels()
    ProfileMenuItem(navigator, iconWidth, closeDrawer)
}

@Composable
private fun ColumnScope.MainPicture(navigator: IRootNavigator, model: MainViewModel, closeDrawer: () -> Unit) {
    // Collected separately from MainMenu's copy; each composable subscribes to the same flow on
    // its own.
    val user = model.userModel.user.collectAsStateWithLifecycle()
    val availablePicture = user.value.profilePicture
    // Keyed on the user's picture, so this local copy resets whenever that value changes. If URL
    // "a" fails, onError sets the copy to "" and the logo shows. If the user later gets URL "b",
    // the key changes and "b" is loaded fresh.
    val profilePicture = remember(availablePicture) { mutableStateOf(availablePicture) }
    // A null picture, an empty one, or one blanked by a load failure all show the app logo
    // instead. Both branches open the User page when tapped.
    if (!profilePicture.value.isNullOrEmpty()) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(profilePicture.value)
                .crossfade(true)
                .build(),
            contentDescription = stringResource(Res.string.title_user_profile),
            onError = { profilePicture.value = "" },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                .align(Alignment.CenterHorizontally)
                .sizeIn(maxWidth = 100.dp, maxHeight = 100.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable {
                    navigator.navigateTo(RootPage.User)
                    closeDrawer()
                })
    } else {
        Image(
            painter = painterResource(Res.drawable.logo),
            contentDescription = stringResource(Res.string.app_name),
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable {
                    navigator.navigateTo(RootPage.User)
                    closeDrawer()
                }
        )
    }
}

@Composable
private fun SyncMenu(model: MainViewModel, iconWidth: Int) {
    // Keeping the flow collection here leaves SyncMenuView free of the view model, so previews can
    // drive it directly.
    val user = model.userModel.user.collectAsStateWithLifecycle()
    val resource = model.taskStatus.collectAsStateWithLifecycle()
    val instant = model.syncState.collectAsStateWithLifecycle()
    SyncMenuView(
        user = user.value,
        resource = resource.value,
        instant = instant.value,
        iconWidth = iconWidth,
        onSyncClick = { model.triggerSync() },
    )
}

@Composable
private fun SyncMenuView(
    user: User,
    resource: StringResource?,
    instant: Instant,
    iconWidth: Int,
    onSyncClick: () -> Unit,
) {
    // A local user with no running task gets no sync row at all. A running task still shows its
    // status, even for a local user.
    if (user.isLocal() && resource == null) {
        return
    }
    // The label comes from the first case that fits: the task status text, then the plain sync
    // label when instant is below 1,000,000 epoch seconds, otherwise "last sync:" plus the time
    // formatted in local time. The idle preview passes epochUtc(), which is 0 seconds, and so gets
    // the plain sync label.
    val text = if (resource != null) {
        stringResource(resource)
    } else if (instant.epochSeconds < 1_000_000) {
        stringResource(Res.string.sync)
    } else {
        stringResource(Res.string.last_sync) + ":\n" + DateTimeUtils.shortStr(DateTimeUtils.toLocalDt(instant))
    }
    // While a task status is shown, the row uses an animation icon and its click does nothing, so
    // tapping cannot call triggerSync. Only the idle row with the Refresh icon calls onSyncClick.
    if (resource != null) {
        MenuItem(
            {
                Icon(
                    imageVector = Icons.Default.Animation,
                    contentDescription = null,
                    modifier = Modifier.padding(8.dp),
                )
            },
            iconWidth, text, style = MaterialTheme.typography.labelSmall
        ) {
            // Do nothing
        }
    } else {
        MenuItem(Icons.Default.Refresh, iconWidth, text, style = MaterialTheme.typography.labelSmall, onSyncClick)
    }
    // Bottom spacing below the sync row, added only when the row is shown, because the early
    // return skips it.
    Spacer(Modifier.size(16.dp))
}

@Composable
private fun UserLabels() {
    // Spreads StatusLabelWithInfo across the full width, with 8dp of horizontal inset.
    Row(
        Modifier
            .padding(horizontal = 8.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        StatusLabelWithInfo()
    }
}

@Composable
private fun ProfileMenuItem(navigator: IRootNavigator, iconWidth: Int, closeDrawer: () -> Unit) {
    MenuItem(
        icon = Res.drawable.ic_person_24,
        iconWidth = iconWidth,
        title = stringResource(Res.string.title_user_profile),
        onClick = {
            navigator.navigateTo(RootPage.User)
            closeDrawer()
        })
}

/**
 * Wraps the vector in an Icon lambda for the base overload. It has no trailingView parameter, so
 * these rows never get a trailing view. The title doubles as the content description.
 */
@Composable
private fun MenuItem(
    icon: ImageVector,
    iconWidth: Int,
    title: String,
    style: TextStyle = LocalTextStyle.current,
    onClick: () -> Unit,
) {
    MenuItem(
        icon = {
            Icon(
                imageVector = icon,
                contentDescription = title,
                modifier = Modifier.padding(8.dp),
            )
        },
        iconWidth = iconWidth,
        title = title,
        style = style,
        onClick = onClick,
    )
}

/**
 * Loads the drawable through painterResource and passes trailingView on unchanged. None of the
 * calls in this file supply one, so it stays null.
 */
@Composable
private fun MenuItem(
    icon: DrawableResource,
    iconWidth: Int,
    title: String,
    style: TextStyle = LocalTextStyle.current,
    trailingView: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    MenuItem(
        icon = {
            Icon(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = Modifier.padding(8.dp),
            )
        },
        iconWidth = iconWidth,
        title = title,
        style = style,
        trailingView = trailingView,
        onClick = onClick,
    )
}

/**
 * Base layout that every overload ends up calling. The whole full-width row is clickable, not only
 * the icon or text. The icon sits in a top-start column of fixed width iconWidth dp. trailingView,
 * when given, comes after the title. onClick is the last parameter, so callers can pass it as a
 * trailing lambda.
 */
@Composable
private fun MenuItem(
    icon: @Composable () -> Unit,
    iconWidth: Int,
    title: String,
    style: TextStyle = LocalTextStyle.current,
    trailingView: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 8.dp)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            Modifier.width(iconWidth.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            icon()
        }
        Text(
            text = title, modifier = Modifier.padding(8.dp),
            style = style,
        )
        trailingView?.invoke()
    }
}

/**
 * Idle case: with no task status and a zero instant, the row shows the Refresh icon and the plain
 * sync label.
 */
@Preview
@Composable
private fun SyncMenuIdlePreview() {
    SyncMenuView(
        user = User.god(),
        resource = null,
        instant = DateTimeUtils.epochUtc(),
        iconWidth = 40,
        onSyncClick = {},
    )
}

/**
 * Loading case: a task status is set, so the preview shows the syncing text with the inert
 * animation icon.
 */
@Preview
@Composable
private fun SyncMenuLoadingPreview() {
    SyncMenuView(
        user = User.god(),
        resource = Res.string.task_status_syncing_data,
        instant = DateTimeUtils.epochUtc(),
        iconWidth = 40,
        onSyncClick = {},
    )
}
