/*
 * Shows a full-screen map dialog for choosing a Location, and handles location permission along
 * the way. LocationPickerDialog owns the permission state and passes it down to LocationPicker,
 * which draws the map and its layers for recent places, workout spots and the pick marker, with
 * MapOverlay holding the buttons on top. The shared MapPickerState carries the picked position,
 * the loaded workout spots and the camera. Map taps and layer taps write the pick into it, each
 * camera stop fetches spots for the area around the target, and the check button reads the pick
 * back. Tapping a recent place or a workout spot reports its location at once, while a plain map
 * tap only moves the marker until the check button is pressed.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.touchlab.kermit.Logger
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Place
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.core.PermissionRequiredDialog
import com.solvoro.trainer.ui.core.PermissionRequiredThroughSettingsDialog
import com.solvoro.trainer.ui.core.requestPermission
import com.solvoro.trainer.ui.main.workoutspots.WorkoutSpotLayer
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import dev.icerock.moko.permissions.location.LOCATION
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.map.MapOptions
import org.maplibre.compose.map.MaplibreMap
import org.maplibre.compose.map.OrnamentOptions
import org.maplibre.compose.material3.DisappearingCompassButton
import org.maplibre.compose.material3.DisappearingScaleBar
import org.maplibre.compose.material3.ExpandingAttributionButton
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.rememberGeoJsonSource
import org.maplibre.compose.style.rememberStyleState
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Feature
import org.maplibre.spatialk.geojson.FeatureCollection
import org.maplibre.spatialk.geojson.Point
import org.maplibre.spatialk.geojson.Position
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_workout_spot_selected
import telmeto.shared.generated.resources.location
import telmeto.shared.generated.resources.logo24
import telmeto.shared.generated.resources.my_location

/**
 * Remembered per camera state, style state and client, so the same MapPickerState survives
 * recomposition and is rebuilt only if one of those three objects changes.
 */
@Composable
fun rememberPickerState(apiClient: ApiClient): MapPickerState {
    val cameraState = rememberCameraState()
    val styleState = rememberStyleState()
    return remember(cameraState, styleState, apiClient) {
        MapPickerState(cameraState, styleState, apiClient)
    }
}

@Composable
fun LocationPickerDialog(
    initialLocation: Location?,
    recentPlaces: List<Place>,
    recentLocations: List<Location> = emptyList(),
    apiClient: ApiClient,
    onLocationSelected: (Location) -> Unit,
    onDismiss: () -> Unit
) {
    val pickerState = rememberPickerState(apiClient)

    val factory = rememberPermissionsControllerFactory()
    // The controller is remembered per factory and handed to BindEffect before either the
    // automatic check or any dialog below sends a request through it.
    val controller = remember(factory) { factory.createPermissionsController() }
    BindEffect(controller)
    val coroutineScope = rememberCoroutineScope()

    val permission = Permission.LOCATION
    // Starts at NotDetermined, so the first composition enters the else branch below and checks
    // permission as soon as the dialog opens; the request callbacks write their outcome here, and
    // the value decides which dialog, if any, is shown.
    var permissionState by remember {
        mutableStateOf(PermissionState.NotDetermined)
    }
    FullScreenDialog(
        onDismiss = onDismiss,
        title = { Text(stringResource(Res.string.location)) },
    ) {
        // onLocationRequested resets the state to NotDetermined; coming from Granted or
        // NotGranted, this changes the key of the LaunchedEffect below, so the check runs again
        // when the user asks for their position.
        LocationPicker(
            pickerState,
            initialLocation,
            recentPlaces,
            recentLocations,
            onLocationSelected,
            onDismiss,
            permissionState,
            onLocationRequested = { permissionState = PermissionState.NotDetermined }
        )
    }

    // Denied and DeniedAlways each replace the automatic check with an explanatory dialog; every
    // other state falls through to the else branch.
    when (permissionState) {
        PermissionState.Denied -> {
            // Asking again here uses the same callbacks as the automatic check, so a grant moves
            // back to the else branch and a permanent refusal switches to the settings dialog.
            // Dismissing resets the state and also closes the whole picker.
            PermissionRequiredDialog(
                onRequestPermission = {
                    coroutineScope.launch {
                        requestPermission(
                            permission = permission,
                            permissionsController = controller,
                            onSuccess = { permissionState = it },
                            onDenied = { state, _ -> permissionState = state },
                            onDeniedAlways = { state, _ -> permissionState = state }
                        )
                    }
                },
                onDismiss = {
                    permissionState = PermissionState.NotDetermined
                    onDismiss()
                },
            )
        }

        PermissionState.DeniedAlways -> {
            // Both buttons call onDismiss, so the picker closes either way; only the dismiss path
            // resets the state to NotDetermined, while the settings path leaves it at
            // DeniedAlways.
            PermissionRequiredThroughSettingsDialog(
                onRequestPermission = {
                    coroutineScope.launch { controller.openAppSettings() }
                    onDismiss()
                },
                onDismiss = {
                    permissionState = PermissionState.NotDetermined
                    onDismiss()
                },
            )
        }

        else -> {
            // Remembered per controller and permission, so recomposition reuses the same suspend
            // lambda. It reads and writes permissionState through its delegate.
            val checkAndRequestPermission =
                remember(controller, permission) {
                    // If we've never requested the permission, or have been denied but not permanently,
                    // show the dialog to request permission. Otherwise, skip this so the user isn't
                    // prompted for permission.
                    suspend {
                        // The state is written only after the request, since a new value relaunches
                        // the effect below and would cancel the request.
                        val currentState = controller.getPermissionState(permission)
                        Logger.d("LocationPickerDialog") {
                            "Checked location permission state: $currentState"
                        }
                        // Only NotDetermined and NotGranted lead to a system prompt. Any other
                        // state is copied into permissionState unchanged, and for Denied or
                        // DeniedAlways that swaps this branch for the matching dialog.
                        if (currentState == PermissionState.NotDetermined || currentState == PermissionState.NotGranted) {
                            requestPermission(
                                permission = permission,
                                permissionsController = controller,
                                onSuccess = { permissionState = it },
                                onDenied = { state, _ -> permissionState = state },
                                onDeniedAlways = { state, _ -> permissionState = state }
                            )
                        } else {
                            permissionState = currentState
                        }
                    }
                }
            // Launched when this branch is entered and again whenever permissionState changes, so
            // every return to NotDetermined triggers a fresh check.
            LaunchedEffect(permissionState) {
                checkAndRequestPermission()
            }
        }
    }
}

@Composable
fun LocationPicker(
    state: MapPickerState,
    initialLocation: Location?,
    recentPlaces: List<Place>,
    recentLocations: List<Location> = emptyList(),
    onLocationSelected: (Location) -> Unit,
    onDismiss: () -> Unit,
    permissionState: PermissionState,
    onLocationRequested: () -> Unit,
    padding: PaddingValues = PaddingValues()
) {
    
    // Both flows are collected with lifecycle awareness and feed the layers below. The overlay
    // collects pickedLocation separately.
    val pickedLocation by state.pickedLocation.collectAsStateWithLifecycle()
    val workoutSpots by state.workoutSpots.collectAsStateWithLifecycle()
    
    // Keyed on the moving flag, so the block runs on first composition and again each time motion
    // starts or stops. It fetches only in the stopped case, using the camera's final target and
    // zoom.
    LaunchedEffect(state.cameraState.isCameraMoving) {
        if (!state.cameraState.isCameraMoving) {
            val target = state.cameraState.position.target
            val zoom = state.cameraState.position.zoom
            
            // Estimate visible bounds based on zoom and center
            // This is a rough approximation as we don't have screen dimensions here
            val delta = 0.5 / (zoom - 10).coerceAtLeast(1.0) // Rough heuristic
            
            // Passes the latitude range first and then the longitude range, each centred on the
            // camera target.
            state.fetchWorkoutSpots(
                target.latitude - delta,
                target.latitude + delta,
                target.longitude - delta,
                target.longitude + delta
            )
        }
    }

    Box(
        Modifier.background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart
    ) {
        // A plain map tap only moves the pick and returns Pass; nothing is reported to the caller
        // until the check button in MapOverlay is pressed.
        MaplibreMap(
            baseStyle = state.selectedStyle.base,
            cameraState = state.cameraState,
            styleState = state.styleState,
            onMapClick = { position, _ ->
                state.selectPosition(position)
                ClickResult.Pass
            },
            options = MapOptions(
                renderOptions = state.renderOptions,
                gestureOptions = state.gestureOptions,
                ornamentOptions = rememberOrnamentOptions(padding)
            )
        ) {
            // Tapping a recent place both moves the marker and reports its location right away,
            // skipping the check button; the workout-spot layer below behaves the same way.
            RecentPlacesLayer(recentPlaces) { place ->
                state.selectPosition(place.location.toPosition())
                onLocationSelected(place.location)
            }
            WorkoutSpotLayer(workoutSpots) { spot ->
                state.selectPosition(spot.place.location.toPosition())
                onLocationSelected(spot.place.location)
            }
            // Recomputed only when the pick or the spot list changes. The Position is turned back
            // into a Location (latitude first) and compared with equalsInMeters, so a pick
            // matching a spot, such as one set by tapping it, gets the selected-spot icon.
            val isWorkoutSpotSelected = remember(pickedLocation, workoutSpots) {
                pickedLocation?.let { pos ->
                    val loc = Location(pos.latitude, pos.longitude)
                    workoutSpots.any { it.place.location.equalsInMeters(loc) }
                } ?: false
            }
            MapClickLayerContent(
                    pickedLocation,
                    isWorkoutSpot = isWorkoutSpotSelected
                )
        }
        // Declared after the map inside the Box, so the buttons are drawn on top of it.
        MapOverlay(
            padding,
            state,
            initialLocation,
            recentPlaces,
            recentLocations,
            onLocationSelected,
            permissionState,
            onLocationRequested,
            onDismiss
        )

    }
}

@Composable
fun MapClickLayerContent(selectedLocation: Position?, isWorkoutSpot: Boolean = false) {
    // Draws nothing while no position is picked. The one-point collection is rebuilt only when the
    // point changes.
    selectedLocation?.let { point ->
        val pointsGeoJson = remember(point) {
            GeoJsonData.Features(
                FeatureCollection(
                    Feature(
                        geometry = Point(point),
                        properties = JsonObject(emptyMap())
                    )
                )
            )
        }
        SymbolLayer(
            id = "user-click-location-marker",
            source = rememberGeoJsonSource(pointsGeoJson),
            iconImage = rememberMapImage(
                if (isWorkoutSpot) {
                    Res.drawable.ic_workout_spot_selected
                } else {
                    Res.drawable.my_location
                }
            )
        )
    }
}

@Composable
fun RecentPlacesLayer(
                       places: List<Place>,
                       onSelected: (Place) -> Unit
) {
    // Each feature stores its list index under "place" rather than the Place itself, so a tap maps
    // back through the same list. GeoJSON positions take longitude first, hence lon before lat.
    val placeFeatures = remember(places) {
        GeoJsonData.Features(
            geoJson = FeatureCollection(
                places.mapIndexed { index, place ->
                    Feature(
                        geometry = Point(Position(place.location.lon, place.location.lat)),
                        properties = JsonObject(mapOf("place" to JsonPrimitive(index)))
                    )
                }
            )
        )
    }
    val source = rememberGeoJsonSource(data = placeFeatures)
    SymbolLayer(
        id = "recent-places",
        source = source,
        iconImage = rememberMapImage(Res.drawable.logo24),
        onClick = { features ->
            val selected = features.firstOrNull()?.properties?.let { props ->
                val idx = (props as? JsonObject)?.get("place")?.jsonPrimitive?.int
                // getOrNull turns an index past the end of the current list into null, and so does
                // a missing property; onSelected is then skipped, but the click is still consumed.
                idx?.let { places.getOrNull(it) }
            }
            selected?.let(onSelected)
            ClickResult.Consume
        }
    )
}

@Composable
fun rememberOrnamentOptions(padding: PaddingValues): OrnamentOptions =
    remember(padding) {
        // Starts from the logo-only preset and swaps in only the padding; the result is remembered
        // per padding value.
        OrnamentOptions.onlyLogo.copy(padding = padding)
    }


@Composable
private fun MapOverlay(
    padding: PaddingValues,
    state: MapPickerState,
    initialLocation: Location?,
    recentPlaces: List<Place>,
    recentLocations: List<Location>,
    onLocationSelected: (Location) -> Unit,
    permissionState: PermissionState,
    onLocationRequested: () -> Unit,
    onDismiss: () -> Unit
) {
    val pickedLocation by state.pickedLocation.collectAsStateWithLifecycle()
    // The caller's padding is applied and then consumed as window insets, so safeDrawingPadding
    // adds only the insets not already covered, before the fixed 12 dp margin.
    Box(
        Modifier
            .padding(padding)
            .consumeWindowInsets(padding)
            .safeDrawingPadding()
            .padding(12.dp)
            .fillMaxSize()
    ) {
        Column(Modifier.align(Alignment.TopStart)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ElevatedButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, "Close")
                }
                // The spinner follows the state's loading flag and sits beside the close button.
                if (state.isLoading) {
                    androidx.compose.material3.CircularProgressIndicator(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(24.dp),
                        strokeWidth = 2.dp
                    )
                }
            }
            DisappearingScaleBar(
                state.cameraState.metersPerDpAtTarget, state.cameraState.position.zoom
            )
        }

        Column(Modifier.align(Alignment.TopEnd)) {
            // Shown only once a position is picked. On tap the pick snaps to the closest anchor
            // within 5 meters, using recent locations if there are any and otherwise the locations
            // of recent places. With no anchor in range the raw pick is kept, and the result goes
            // through validate before it is reported.
            pickedLocation?.let { pos ->
                ElevatedButton(
                    onClick = {
                        val inputLocation = Location(pos.latitude, pos.longitude)

                        val anchors = recentLocations.ifEmpty { recentPlaces.map { it.location } }
                        val snapped =
                            inputLocation.findClosest(anchors, thresholdMeters = 5.0)
                                ?: inputLocation

                        onLocationSelected(snapped.validate())
                    }
                ) { Icon(Icons.Default.Check, "Select") }
            }
            DisappearingCompassButton(state.cameraState)
        }
        ExpandingAttributionButton(
            state.cameraState,
            state.styleState,
            Modifier.align(Alignment.BottomStart)
        )
        val coroutineScope = rememberCoroutineScope()
        // Created once per overlay and passed to runLocationDetection together with the state. The
        // button below reads it to show a spinner and to ignore taps while detection runs.
        val detectingLocation = remember { MutableStateFlow(false) }

        val onDetectCurrentLocation: () -> Unit = {
            coroutineScope.launch {
                runLocationDetection(detectingLocation, state)
            }
        }

        // Runs once when the overlay first appears. With no initial location it starts detection;
        // otherwise it places the pick at the given location, building the Position longitude
        // first.
        LaunchedEffect(Unit) {
            if (initialLocation == null) {
                onDetectCurrentLocation()
            } else {
                state.setLocation(Position(initialLocation.lon, initialLocation.lat))
            }
        }

        val detecting by detectingLocation.collectAsStateWithLifecycle()
        ElevatedButton(
            onClick = {
                if (!detecting) {
                    // Without Granted, the tap only calls onLocationRequested, which resets the
                    // dialog's permission state and runs the check again. Detection is not started
                    // from here afterwards, so once permission is granted the user has to tap
                    // again.
                    if (permissionState != PermissionState.Granted) {
                        onLocationRequested()
                    } else {
                        onDetectCurrentLocation()
                    }
                }
            },
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            if (detecting) {
                CircularProgressIndicator()
            } else {
                Icon(
                    imageVector = Icons.Default.MyLocation,
                    contentDescription = "Current location"
                )
            }
        }
    }
}
