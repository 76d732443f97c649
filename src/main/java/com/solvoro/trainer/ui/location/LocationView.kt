/*
 * Renders a workout location as a read-only chip and as an editable field with recent places, a
 * map picker and a current-location suggestion. LocationView and LocationEditable both start by
 * showing the location's formatted text. Background lookups on Dispatchers.IO then replace it with
 * a workout spot name or a place name. LocationEditable owns all the state and passes plain
 * strings and callbacks to the stateless LocationEditField. It also reads the location permission
 * through a PermissionsController and detects the device location once the permission is Granted.
 * The warning composables report permission changes back upward, which restarts detection.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.model.workout.entities.RecentSpot
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.ui.common.IconClear
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.core.PermissionRequiredThroughSettingsDialog
import com.solvoro.trainer.utils.LocationUtils

import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import dev.icerock.moko.permissions.location.LOCATION

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.current_location
import telmeto.shared.generated.resources.ic_map_search_24
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.location
import telmeto.shared.generated.resources.value_not_set

/**
 * Renders nothing for a null location. Otherwise it shows the formatted location at once, then
 * replaces it when the lookup returns. A spot name wins over the place's display name, and isSpot
 * picks the icon.
 */
@Composable
fun LocationView(
    location: Location?,
    modifier: Modifier,
    onClick: () -> Unit = {},
) {
    if (location == null) {
        return
    }
    // Both states are keyed on location, so a new location resets the text to the formatted form
    // and the icon to the plain pin until the lookup finishes.
    val locationString = remember(location) { mutableStateOf(location.toStringFormatted()) }
    val isSpot = remember(location) { mutableStateOf(false) }
    // The effect is keyed on location, so Compose cancels an unfinished lookup when the location
    // changes. The result is written back after withContext returns to the effect's dispatcher.
    LaunchedEffect(location) {
        val (place, spot) = withContext(Dispatchers.IO) {
            loadPlaceAndClosestSpot(location)
        }
        if (spot != null) {
            locationString.value = spot.name.value
            isSpot.value = true
        } else {
            locationString.value = LocationUtils.displayName(place)
            isSpot.value = false
        }
    }
    Card(
        modifier = modifier.clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.tertiaryContainer,
        ),
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 2.dp, vertical = 1.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spot icon is tinted with the primary colour. The plain pin keeps the default
            // tint.
            if (isSpot.value) {
                Icon(
                    painter = painterResource(Res.drawable.ic_workout_spot),
                    contentDescription = "Workout Spot",
                    modifier = Modifier.size(12.dp),
                    tint = MaterialTheme.colorScheme.primary,
                )
            } else {
                Icon(
                    imageVector = Icons.Default.LocationOn,
                    contentDescription = "Location",
                    modifier = Modifier.size(12.dp),
                )
            }
            // Long spot or place names are cut with an ellipsis after two lines.
            Text(
                text = locationString.value,
                modifier = Modifier.padding(start = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Never stores the chosen location itself; the picker, the recent-places dropdown and the
 * suggestion all report it through onChanged, and the caller is expected to pass the new value
 * back in. autoFill only decides whether the permission warning may appear, and onClear is
 * forwarded untouched.
 */
@Composable
fun LocationEditable(
    location: Location?,
    autoFill: Boolean,
    recentPlaces: List<Place>,
    recentLocations: List<Location> = emptyList(),
    apiClient: ApiClient,
    onClear: () -> Unit,
    onChanged: (Location) -> Unit,
) {
    val showPicker = remember { mutableStateOf(false) }
    // Keyed on location, so a new selection first shows its formatted text (null when cleared)
    // until the spot lookup below fills in the readable text.
    val locationString = remember(location) { mutableStateOf(location?.toStringFormatted()) }
    // The detected location, its string and its spot are not keyed on location, so a suggestion
    // survives changes to the selection.
    val detectedLocation = remember { mutableStateOf<Location?>(null) }
    val detectedLocationString = remember { mutableStateOf<String?>(null) }
    val detectedSpot = remember { mutableStateOf<WorkoutSpot?>(null) }
    val selectedSpot = remember(location) { mutableStateOf<WorkoutSpot?>(null) }
    val showDropdown = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Reset to an empty list whenever recentPlaces changes, until the effect below loads the spots
    // for the new list.
    val recentPlacesWithSpots = remember(recentPlaces) {
        mutableStateOf<List<RecentSpot>>(emptyList())
    }
    // Starts as NotDetermined. It is written by the controller read below and by the warning's
    // callback, and the detection effect is keyed on it.
    val permissionsState = remember { mutableStateOf(PermissionState.NotDetermined) }
    val showSuggested = remember { mutableStateOf(false) }

    val factory = rememberPermissionsControllerFactory()
    // The controller is recreated only when the factory changes, so the effects keyed on
    // controller run once per controller.
    val controller = remember(factory) { factory.createPermissionsController() }

    BindEffect(controller)

    // Load spots for recent places
    LaunchedEffect(recentPlaces) {
        recentPlacesWithSpots.value = withContext(Dispatchers.IO) {
            loadRecentSpots(recentPlaces)
        }
    }

    // Load selected location -> spot
    LaunchedEffect(location) {
        if (location == null) {
            selectedSpot.value = null
            return@LaunchedEffect
        }
        val (text, spot) = withContext(Dispatchers.IO) {
            loadPlaceAndSpot(location)
        }
        locationString.value = text
        selectedSpot.value = spot
    }

    // Runs for each new detected location. A null detection clears the suggestion text instead of
    // keeping an old one.
    LaunchedEffect(detectedLocation.value) {
        detectedLocationString.value = detectedLocation.value?.let {
            val place = LocationUtils.getPlace(it)
            LocationUtils.displayName(place)
        }
    }

    LaunchedEffect(controller) {
        permissionsState.value = controller.getPermissionState(Permission.LOCATION)
    }

    // Detection starts only when the state becomes Granted, for example after the warning reports
    // a grant. The success handler launches detectLocation in the composable-wide scope, not in
    // this effect, so it is not cancelled by a later restart of this effect. A failure clears both
    // the detected location and its spot.
    LaunchedEffect(controller, permissionsState.value) {
        if (permissionsState.value == PermissionState.Granted) {
            LocationUtils.detectLocation(
                onSuccess = { location ->
                    scope.launch {
                        detectLocation(location, recentLocations, detectedLocation, detectedSpot)
                    }
                },
                onFailure = {
                    detectedLocation.value = null
                    detectedSpot.value = null
                },
            )
        }
    }

    // A suggestion is offered only if a location was detected and either nothing is selected or
    // the selection is farther than the threshold. For example, 150 m away gives true, 40 m gives
    // false, and no detection gives false.
    LaunchedEffect(location, detectedLocation.value) {
        showSuggested.value = detectedLocation.value?.let {
            location == null || it.distanceTo(location) > LOCATION_SUGGESTION_THRESHOLD_METERS
        } ?: false
    }

    Column {
        // Suggestion strings are passed only while showSuggested is true, which hides the
        // suggestion row otherwise. Choosing the suggestion reports the raw detected location, not
        // its spot.
        LocationEditField(
            text = locationString.value,
            textSpotName = selectedSpot.value?.name?.value,
            suggested = if (showSuggested.value) detectedLocationString.value else null,
            suggestedSpotName = if (showSuggested.value) detectedSpot.value?.name?.value else null,
            enableDropDown = recentPlaces.isNotEmpty(),
            onDropdown = { showDropdown.value = true },
            onEdit = { showPicker.value = true },
            onClear = onClear,
            onSuggestionSelected = {
                detectedLocation.value?.let { onChanged(it) }
            },
        )
        // Permission changes reported here update permissionsState, which restarts the detection
        // effect above.
        LocationNotEnabledWarning(
            Modifier.align(Alignment.End),
            controller = controller,
            showWarningIfNeeded = autoFill,
        ) {
            permissionsState.value = it
        }
    }

    // The picker closes itself after reporting a pick, so a selection and a dismissal both end in
    // showPicker being false.
    if (showPicker.value) {
        LocationPickerDialog(
            initialLocation = location,
            recentPlaces = recentPlaces,
            recentLocations = recentLocations,
            apiClient = apiClient,
            onLocationSelected = { picked ->
                onChanged(picked)
                showPicker.value = false
            },
            onDismiss = { showPicker.value = false },
        )
    }

    if (showDropdown.value) {
        // Always expanded while composed; it is opened and closed through showDropdown instead.
        // The list is capped at 20 entries, each labelled by its spot name or else the place's
        // display name. A pick reports the place's location.
        DropdownMenu(
            expanded = true,
            onDismissRequest = { showDropdown.value = false },
        ) {
            recentPlacesWithSpots.value.take(20).forEach { spot ->
                val display = spot.workoutSpot?.name?.value
                    ?: LocationUtils.displayName(spot.place)
                DropdownMenuItem(
                    text = {
                        Text(
                            text = display,
                            maxLines = 2,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    },
                    onClick = {
                        onChanged(spot.place.location)
                        showDropdown.value = false
                    },
                    leadingIcon = if (spot.workoutSpot != null) {
                        LocationViewComposables.workoutSpotIcon
                    } else {
                        null
                    },
                )
            }
        }
    }
}

/**
 * Previews three cases: a set location with the dropdown, an empty location with a suggestion, and
 * both texts with the dropdown off.
 */
@Composable
@Preview
fun LocationEditFieldPreview() {
    Column {
        LocationEditField(
            text = "Location",
            suggested = null,
            enableDropDown = true,
            onDropdown = {},
            onEdit = {},
            onClear = {},
            onSuggestionSelected = {},
        )
        LocationEditField(
            text = null,
            suggested = "Maple ave, 12",
            enableDropDown = false,
            onDropdown = {},
            onEdit = {},
            onClear = {},
            onSuggestionSelected = {},
        )
        LocationEditField(
            text = "Some location",
            suggested = "Maple ave, 12",
            enableDropDown = false,
            onDropdown = {},
            onEdit = {},
            onClear = {},
            onSuggestionSelected = {},
        )
    }
}

/**
 * Stateless: a null text means the location is not set. A non-null suggested shows the
 * current-location row, and a spot name turns the matching text into a subtitle.
 */
@Composable
fun LocationEditField(
    text: String?,
    textSpotName: String? = null,
    suggested: String?,
    suggestedSpotName: String? = null,
    enableDropDown: Boolean,
    onDropdown: () -> Unit,
    onClear: () -> Unit,
    onEdit: () -> Unit,
    onSuggestionSelected: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = RoundedCornerShape(8.dp),
    ) {
        // Tapping the text area opens the recent list when the dropdown is enabled, and falls back
        // to the picker otherwise.
        val onNonEditClick = {
            if (enableDropDown) {
                onDropdown()
            } else {
                onEdit()
            }
        }
        Row(modifier = Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onNonEditClick() },
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (textSpotName != null) {
                        Icon(
                            painter = painterResource(Res.drawable.ic_workout_spot),
                            contentDescription = "Workout Spot",
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(16.dp),
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    } else {
                        Icon(
                            imageVector = Icons.Default.LocationOn,
                            contentDescription = stringResource(Res.string.location),
                            modifier = Modifier
                                .padding(end = 4.dp)
                                .size(16.dp),
                        )
                    }
                    Text(
                        stringResource(Res.string.location),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // With a spot, the spot name is the title and the formatted text becomes the
                    // subtitle. Without one, the text is the single title.
                    LocationContent(
                        title = textSpotName ?: text,
                        subtitle = if (textSpotName != null) text else null,
                        isSpot = textSpotName != null,
                        showIcon = false,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            if (enableDropDown) {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "recent locations",
                    modifier = Modifier.clickable { onNonEditClick() },
                )
            }
            // The map icon always opens the picker, whether or not the dropdown is enabled.
            Icon(
                painter = painterResource(Res.drawable.ic_map_search_24),
                contentDescription = "recent locations",
                modifier = Modifier
                    .padding(start = 4.dp)
                    .clickable {
                        onEdit()
                    }
                    .size(32.dp),
            )
            // The clear button appears only when there is text to clear.
            if (text != null) {
                IconClear(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .size(32.dp),
                ) {
                    onClear()
                }
            }
        }
        // The row is laid out only while a suggestion exists and animates in and out as suggested
        // turns null or non-null.
        AnimatedVisibility(visible = suggested != null) {
            Row(modifier = Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(Res.string.current_location) + ": ")
                TextButton(onClick = onSuggestionSelected) {
                    LocationContent(
                        title = suggestedSpotName ?: suggested,
                        subtitle = if (suggestedSpotName != null) suggested else null,
                        isSpot = suggestedSpotName != null,
                        showIcon = true,
                    )
                }
            }
        }
    }
}

/**
 * A spot shows two one-line texts (title over a muted subtitle). Anything else shows one title of
 * up to two lines, falling back to the "not set" string when title is null. showIcon only affects
 * the spot case.
 */
@Composable
private fun LocationContent(
    title: String?,
    subtitle: String?,
    isSpot: Boolean,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isSpot && showIcon) {
            Icon(
                painter = painterResource(Res.drawable.ic_workout_spot),
                contentDescription = "Workout Spot",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(16.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
        }
        if (isSpot) {
            Column {
                Text(
                    text = title ?: "",
                    style = MaterialTheme.typography.labelSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = subtitle ?: "",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        } else {
            Text(
                text = title ?: stringResource(Res.string.value_not_set),
                style = MaterialTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Hides itself once the permission is Granted or when showWarningIfNeeded is false. The inner
 * warning is composed only while visible, so its permission read and callbacks happen only then.
 * Each reported state is kept locally for the visibility check and also forwarded to
 * onStateChanged.
 */
@Composable
fun LocationNotEnabledWarning(
    modifier: Modifier,
    controller: PermissionsController,
    showWarningIfNeeded: Boolean,
    onStateChanged: (PermissionState) -> Unit,
) {
    val permissionState = remember { mutableStateOf(PermissionState.NotDetermined) }
    AnimatedVisibility(
        visible = showWarningIfNeeded && permissionState.value != PermissionState.Granted,
        modifier = modifier,
    ) {
        LocationNotEnabledWarning(controller = controller) {
            permissionState.value = it
            onStateChanged(it)
        }
    }
}

/**
 * Reads the permission state once per controller and reports it. Tapping the button runs
 * updatePermission with a callback that keeps the local state and the caller in step, plus the
 * flag that opens the settings dialog.
 */
@Composable
fun LocationNotEnabledWarning(
    modifier: Modifier = Modifier,
    controller: PermissionsController,
    onStateChanged: (PermissionState) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val location = Permission.LOCATION
    val state = remember { mutableStateOf(PermissionState.NotDetermined) }
    val showSettingsDialog = remember { mutableStateOf(false) }

    LaunchedEffect(controller) {
        state.value = controller.getPermissionState(location)
        onStateChanged(state.value)
    }

    val onStateChangedInternal: (PermissionState) -> Unit = {
        state.value = it
        onStateChanged(it)
    }

    TextButton(
        onClick = {
            scope.launch {
                updatePermission(
                    controller,
                    location,
                    onStateChangedInternal,
                    state,
                    showSettingsDialog,
                )
            }
        },
        modifier = modifier,
    ) {
        LocationViewComposables.permissionWarningContent(this)
    }

    // Confirming opens the app settings and closes the dialog without reporting a state.
    // Dismissing reports NotDetermined before closing.
    if (showSettingsDialog.value) {
        PermissionRequiredThroughSettingsDialog(
            onRequestPermission = {
                scope.launch {
                    controller.openAppSettings()
                }
                showSettingsDialog.value = false
            },
            onDismiss = {
                onStateChangedInternal(PermissionState.NotDetermined)
                showSettingsDialog.value = false
            },
        )
    }
}

/**
 * Compared with Location.distanceTo in LocationEditable. A detected location must be farther than
 * this from the selection to be offered as a suggestion.
 */
const val LOCATION_SUGGESTION_THRESHOLD_METERS = 100.0
