/*
 * Shows a full-screen MapLibre map of workout spots and, optionally, recorded workout sessions,
 * with overlay controls and dialogs for adding, editing, inspecting and filtering spots.
 * WorkoutMap owns the UI state and reads spot data, loading and error flags from
 * WorkoutSpotsViewModel. It passes that state down to WorkoutMapContent for the map layers and to
 * WorkoutMapOverlay for the controls. Camera idling and the initial location lookup both feed
 * bounding boxes back into the view model's fetchAndCacheSpots. A map tap sets selectedLocation,
 * which reveals the add-spot button. The spot editor then saves or deletes through the view model
 * and clears the selection in its completion callbacks.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState
import dev.icerock.moko.permissions.PermissionsController
import dev.icerock.moko.permissions.compose.rememberPermissionsControllerFactory
import dev.icerock.moko.permissions.location.LOCATION
import co.touchlab.kermit.Logger
import com.solvoro.trainer.AppState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.model.workout.entities.WorkoutSpot
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.core.BindEffect
import com.solvoro.trainer.ui.core.requestPermission
import com.solvoro.trainer.ui.location.MapClickLayerContent
import com.solvoro.trainer.ui.location.Protomaps
import com.solvoro.trainer.ui.location.SessionsDisplayType
import com.solvoro.trainer.ui.location.SessionsLayerContent
import com.solvoro.trainer.ui.location.SessionsMapState
import com.solvoro.trainer.ui.location.rememberMapImage
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.RootPage
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.widgets.equipment.EquipmentSelectDialog
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.map.GestureOptions
import org.maplibre.compose.map.MapOptions
import org.maplibre.compose.map.MaplibreMap
import org.maplibre.compose.material3.DisappearingCompassButton
import org.maplibre.compose.material3.DisappearingScaleBar
import org.maplibre.compose.material3.ExpandingAttributionButton
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.rememberGeoJsonSource
import org.maplibre.compose.style.StyleState
import org.maplibre.compose.style.rememberStyleState
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Feature
import org.maplibre.spatialk.geojson.FeatureCollection
import org.maplibre.spatialk.geojson.Geometry
import org.maplibre.spatialk.geojson.Point
import org.maplibre.spatialk.geojson.Position
import telmeto.composeapp.generated.resources.filter_by_equipment
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ic_filter_24
import telmeto.shared.generated.resources.ic_workout_24
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.ic_workout_spot_red
import telmeto.shared.generated.resources.ic_workout_spot_unverified
import telmeto.shared.generated.resources.show_unverified_spots
import telmeto.shared.generated.resources.workout_session
import telmeto.shared.generated.resources.workout_spots

private const val DEFAULT_LAT = 41.3851        // Barcelona
private const val DEFAULT_LON = 2.1734
private const val DEFAULT_ZOOM = 12.0

/**
 * Half-size in degrees of the box fetched around a cached location; for lat 41.38 and lon 2.17 it
 * asks for lat 41.28..41.48 and lon 2.07..2.27.
 */
private const val LOCAL_LOC_DELTA = 0.1

/**
 * Street-level zoom used when the camera jumps to the cached user location.
 */
private const val USER_LOC_ZOOM = 15.0

/**
 * Zoom offset in the fetch-area formula. At any zoom up to 11 the divisor is clamped to 1, so the
 * fetch box keeps its maximum half-size of 0.5 degrees.
 */
private const val ZOOM_BASE_CALCULATION = 10.0

@OptIn(ExperimentalTime::class)
@Composable
fun WorkoutMap(
    rootNavigator: IRootNavigator,
    apiClient: ApiClient,
    onClose: (() -> Unit)? = null,
    sessions: Map<Long, WorkoutSession> = mapOf(),
    displayType: SessionsDisplayType = SessionsDisplayType.Points,
    dataService: DataService? = null
) {
    // The factory lambda only runs when the owner has no WorkoutSpotsViewModel yet, so the
    // instance and its cached spots survive recomposition.
    val model: WorkoutSpotsViewModel = viewModel { WorkoutSpotsViewModel(apiClient, AppState.userInfoProvider) }
    val spots by model.spots.collectAsStateWithLifecycle()
    val selectedEquipment by model.selectedEquipment.collectAsStateWithLifecycle()
    val isLoading by model.isLoading.collectAsStateWithLifecycle()
    val errorMessage by model.errorMessage.collectAsStateWithLifecycle()
    val showUnverifiedSpots by model.showUnverifiedSpots.collectAsStateWithLifecycle()
    val ownedSpotsCount by model.ownedSpotsCount.collectAsStateWithLifecycle()
    val customerUpdate by AppState.customerUpdate.collectAsStateWithLifecycle()
    // Keyed on sessions, so a new sessions map resets both toggles. With sessions given, the map
    // opens on sessions with spots hidden; with none, it opens on spots.
    var showWorkoutSpots by remember(sessions) { mutableStateOf(sessions.isEmpty()) }
    var showSessions by remember(sessions) { mutableStateOf(!sessions.isEmpty()) }
    var showSpotEditor by remember { mutableStateOf(false) }
    var selectedLocation by remember { mutableStateOf<Location?>(null) }
    var selectedSpot by remember { mutableStateOf<WorkoutSpot?>(null) }
    var showEquipmentFilter by remember { mutableStateOf(false) }
    var showSpotInfo by remember { mutableStateOf(false) }
    var infoSpot by remember { mutableStateOf<WorkoutSpot?>(null) }
    var showProOffer by remember { mutableStateOf(false) }
    var showLimitDialog by remember { mutableStateOf(false) }
    val cameraState = rememberCameraState()
    val styleState = rememberStyleState()
    // Recomputed only when customerUpdate emits, so the free-or-paid decision in onFabClick
    // follows subscription changes.
    val mode = remember(customerUpdate) { AppState.userMode() }

    val factory = rememberPermissionsControllerFactory()
    // The controller is kept for the factory's lifetime, so permission requests from the effects
    // and the re-position button all go through one instance.
    val controller = remember(factory) { factory.createPermissionsController() }
    BindEffect(controller)

    val scope = rememberCoroutineScope()

    // Clearing selectedSpot first makes any newly picked point mean a new spot, not a move of the
    // spot being edited.
    val onLocationPicked: (Location) -> Unit = { loc ->
        selectedSpot = null
        selectedLocation = loc
    }

    // Passing onLocationPicked makes the user's located position the selected point, so the
    // add-spot button shows up without a tap.
    LocationAutoPositioner(controller, scope, cameraState, model, onLocationPicked)
    // Trigger cache fetch whenever camera stops moving.
    if (showWorkoutSpots) {
        // Composed only while spots are shown. Hiding spots removes the effect, which cancels its
        // LaunchedEffect and stops camera-driven fetches.
        CameraMovementFetchEffect(cameraState, model)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // While an existing spot is being edited, the selection marker is hidden by passing null.
        WorkoutMapContent(
            styleState = styleState,
            cameraState = cameraState,
            selectedLocation = if (selectedSpot == null) selectedLocation else null,
            spots = spots,
            showWorkoutSpots = showWorkoutSpots,
            sessions = if(showSessions) sessions else mapOf(),
            displayType = displayType,
            dataService = dataService,
            onSelectSpot = { spot ->
                infoSpot = spot
                selectedLocation = null
                showSpotInfo = true
            },
            onSelectNewLocation = onLocationPicked
        )

        // Remembered per navigator so the fallback close lambda keeps the same identity across
        // recompositions.
        val onCloseAction = onClose ?: remember<() -> Unit>(rootNavigator) { { rootNavigator.goBack() } }
        WorkoutMapOverlay(
            onClose = onCloseAction,
            cameraState = cameraState,
            styleState = styleState,
            isLoading = isLoading,
            selectedEquipment = selectedEquipment,
            showWorkoutSpots = showWorkoutSpots,
            showUnverifiedSpots = showUnverifiedSpots,
            showSessions = showSessions,
            sessions = sessions,
            onToggleEquipmentFilter = { showEquipmentFilter = true },
            onToggleWorkoutSpots = { showWorkoutSpots = !showWorkoutSpots },
            onToggleUnverifiedSpots = { model.updateShowUnverifiedSpots(!showUnverifiedSpots) },
            onToggleSessions = { showSessions = !showSessions },
            onRePosition = { requestAndAnimateToUserLocation(
                controller, scope, cameraState, model, onLocationPicked)},
            isFabVisible = selectedLocation != null && selectedSpot == null,
            onFabClick = {
                val maxSpots = AppState.currentLimits().workoutSpotsLimit
                if (ownedSpotsCount >= maxSpots) {
                    // Reached when ownedSpotsCount is at or above the limit, e.g. 3 owned with a
                    // limit of 3. Free users get the upgrade offer; other modes only see the limit
                    // dialog, since there is nothing to upgrade to.
                    if (mode == UserMode.Free) {
                        showProOffer = true
                    } else {
                        showLimitDialog = true
                    }
                } else {
                    // Under the limit the editor opens for a new spot, because isFabVisible
                    // requires selectedSpot to be null.
                    showSpotEditor = true
                }
            }
        )

        // The snackbar only exists while the view model holds a message; retry reloads spots
        // through loadLocalSpots.
        errorMessage?.let { message ->
            WorkoutSpotsErrorSnackbar(
                message = message,
                onRetry = { model.loadLocalSpots() },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 80.dp)
            )
        }
    }

    // A saved draft is offered only for a new spot. Editing an existing spot starts from that
    // spot, and the draft for a new spot stays untouched.
    WorkoutSpotEditDialogWrapper(
        show = showSpotEditor,
        selectedSpot = selectedSpot,
        selectedLocation = selectedLocation,
        isSupervisor = model.isSupervisor,
        existingDraft = if (selectedSpot == null) model.spotDraft else null,
        onDismiss = { draft ->
            showSpotEditor = false
            if (selectedSpot == null) {
                // Keeps unsaved input for a new spot, so dismissing and tapping the add button
                // again restores it. Drafts are never kept for edits of existing spots.
                model.spotDraft = draft
            }
            selectedSpot = null
        },
        onSave = {
                name, description, coordinateSource, spotType, rating, access,
                existingPhotos, newPhotos, equipmentDrafts, deletedIds, visibility ->
            selectedLocation?.let { location ->
                val spotId = selectedSpot?.id?.global
                // spotId is null unless an existing spot is selected. The whole save is skipped
                // when selectedLocation is null.
                model.saveWorkoutSpot(
                    spotId,
                    name,
                    location.lat,
                    location.lon,
                    description,
                    coordinateSource,
                    spotType,
                    rating.value,
                    access,
                    existingPhotos,
                    newPhotos,
                    equipmentDrafts,
                    deletedIds,
                    visibility
                ) {
                    // Completion callback handed to the view model; it closes the editor and
                    // clears the draft and selection so the map returns to browsing.
                    showSpotEditor = false
                    if (selectedSpot == null) {
                        // The draft is dropped only after a new spot is saved, so an edit of an
                        // existing spot cannot wipe a pending new-spot draft.
                        model.spotDraft = null
                    }
                    selectedSpot = null
                    selectedLocation = null
                }
            }
        },
        onDelete = selectedSpot?.let { spot ->
            {
                // onDelete is null when no spot is selected, so the dialog gets a delete action
                // only for existing spots. The launch runs in the composition scope and is
                // cancelled if the map leaves.
                scope.launch {
                    model.deleteWorkoutSpotAndRefresh(spot) {
                        // Same reset as after a save, run once the delete-and-refresh step calls
                        // back.
                        showSpotEditor = false
                        selectedSpot = null
                        selectedLocation = null
                    }
                }
            }
        }
    )

    if (showProOffer) {
        // The callback closes the offer.
        OfferProFeature(mode, ProFeature.WorkoutSpotsLimit, null) { showProOffer = false }
    }

    if (showLimitDialog) {
        // Shown when a non-free user is at the spot limit; both dismissing and OK only close it.
        AlertDialog(
            onDismissRequest = { showLimitDialog = false },
            confirmButton = { TextButton(onClick = { showLimitDialog = false }, content = limitDialogOkText) },
            title = limitDialogTitle
        )
    }

    // Needs both flags: the dialog shows only while showSpotInfo is true and a spot is stored.
    infoSpot?.takeIf { showSpotInfo }?.let {
        // Edit moves the spot into the editor and uses its stored place as the location. A user
        // tap closes the dialog before navigating to that user's overview.
        WorkoutSpotInfoDialog(
            spot = it,
            currentUserId = model.currentUser.id,
            isSupervisor = model.isSupervisor,
            userInfoProvider = model.userInfoProvider,
            apiClient = model.apiClient,
            onDismiss = { showSpotInfo = false; infoSpot = null },
            onEditClick = { spotEdit ->
                showSpotInfo = false
                infoSpot = null
                selectedSpot = spotEdit
                selectedLocation = spotEdit.place.location
                showSpotEditor = true
            },
            onUserClick = { userId ->
                showSpotInfo = false
                infoSpot = null
                rootNavigator.navigateTo(RootPage.UserOverview(userId))
            }
        )
    }

    if (showEquipmentFilter) {
        // Each new selection goes straight to the view model's equipment filter.
        EquipmentSelectDialog(
            { showEquipmentFilter = false },
            Modifier,
            selectedEquipment,
            { newSelection -> model.setEquipmentFilter(newSelection) },
        )
    }
}

/**
 * Builds the map itself: spot markers, optional session layers, and the selection marker, all
 * inside one MaplibreMap.
 */
@Composable
private fun WorkoutMapContent(
    styleState: StyleState,
    cameraState: CameraState,
    selectedLocation: Location?,
    spots: List<WorkoutSpot>,
    showWorkoutSpots: Boolean,
    sessions: Map<Long, WorkoutSession>,
    displayType: SessionsDisplayType,
    dataService: DataService?,
    onSelectSpot: (WorkoutSpot) -> Unit,
    onSelectNewLocation: (Location) -> Unit,
) {
    // Every render uses the light Protomaps base style.
    val style = Protomaps.Light.base

    // Map taps are turned into a Location (latitude, longitude) and passed to onSelectNewLocation.
    // The handler returns ClickResult.Pass, so it does not consume the tap.
    MaplibreMap(
        baseStyle = style,
        cameraState = cameraState,
        styleState = styleState,
        onMapClick = remember(onSelectNewLocation) {
            { position, _ -> onSelectNewLocation(Location(position.latitude, position.longitude)); ClickResult.Pass }
        },
        options = MapOptions(
            gestureOptions = GestureOptions.Standard,
        )
    ) {
        // Spot markers are drawn only when the toggle is on; the spot list itself is kept either
        // way.
        if (showWorkoutSpots) {
            WorkoutSpotLayer(
                spots = spots,
                onSelected = onSelectSpot
            )
        }

        // Session layers need both a non-empty map and a DataService. WorkoutMap passes an empty
        // map when sessions are toggled off, which removes these layers.
        if (sessions.isNotEmpty() && dataService != null) {
            // Define state here to avoid re-creation if unnecessary
            val state = remember(cameraState, styleState, sessions, displayType) {
                // Rebuilt only when one of its four keys changes, so panning the map does not
                // create a new session state.
                SessionsMapState(cameraState, styleState, sessions, displayType)
            }
            SessionsLayerContent(state = state, dataService = dataService)
        }

        // Position takes longitude first, following GeoJSON order; a null selection shows no
        // marker.
        MapClickLayerContent(
            selectedLocation = selectedLocation?.let { Position(it.lon, it.lat) },
            isWorkoutSpot = false
        )
    }
}

/**
 * Draws the controls over the map in four corners, inside safe-drawing insets plus a 12 dp margin.
 * Every action is a callback; no state is held here.
 */
@Composable
private fun WorkoutMapOverlay(
    onClose: () -> Unit,
    cameraState: CameraState,
    styleState: StyleState,
    isLoading: Boolean,
    selectedEquipment: List<Equipment>,
    showWorkoutSpots: Boolean,
    showUnverifiedSpots: Boolean,
    showSessions: Boolean,
    sessions: Map<Long, WorkoutSession>,
    onToggleEquipmentFilter: () -> Unit,
    onToggleWorkoutSpots: () -> Unit,
    onToggleUnverifiedSpots: () -> Unit,
    onToggleSessions: () -> Unit,
    onRePosition: () -> Unit,
    isFabVisible: Boolean,
    onFabClick: () -> Unit
) {
    // safeDrawingPadding keeps the controls clear of system bars and cutouts, since the map fills
    // the whole screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(12.dp)
    ) {
        // 2. Top-Left Controls: Back, Loading, and Scale Bar
        Column(modifier = Modifier.align(Alignment.TopStart)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                ElevatedButton(
                    onClick = onClose
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                }

                // The spinner sits beside the back button only while the view model reports
                // loading.
                if (isLoading) {
                    Spacer(Modifier.width(8.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(36.dp)
                            .background(
                                MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
                                CircleShape
                            )
                            .padding(6.dp),
                        strokeWidth = 2.dp
                    )
                }
            }

            // The scale bar takes meters per dp and zoom from the camera, so it updates as the
            // camera moves.
            DisappearingScaleBar(
                cameraState.metersPerDpAtTarget,
                cameraState.position.zoom
            )
        }

        // 3. Top-Right Controls: Compass and Filters
        Column(
            modifier = Modifier.align(Alignment.TopEnd),
            horizontalAlignment = Alignment.End
        ) {
            DisappearingCompassButton(cameraState)

            Spacer(Modifier.height(8.dp))

            // The sessions and spots toggles appear only when sessions were passed in. Without
            // sessions, spots are the only content and cannot be hidden.
            if (!sessions.isEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                ToggleIcon(
                    toggled = showSessions,
                    drawableResource = Res.drawable.ic_workout_24,
                    description = Res.string.workout_session,
                    onClick = onToggleSessions
                )
                Spacer(Modifier.height(8.dp))
                ToggleIcon(
                    toggled = showWorkoutSpots,
                    drawableResource = Res.drawable.ic_workout_spot,
                    description = Res.string.workout_spots,
                    onClick = onToggleWorkoutSpots
                )
            }
            // The equipment filter and unverified toggles only make sense while spots are shown,
            // so they are hidden with them.
            if(showWorkoutSpots) {
                Spacer(modifier = Modifier.height(8.dp))
                // Marked active when any equipment is selected. Its label uses the composeapp
                // resources because the imported Res is the shared one.
                ToggleIcon(
                    toggled = selectedEquipment.isNotEmpty(),
                    drawableResource = Res.drawable.ic_filter_24,
                    description = telmeto.composeapp.generated.resources.Res.string.filter_by_equipment,
                    onClick = onToggleEquipmentFilter
                )

                Spacer(Modifier.height(8.dp))
                ToggleIcon(
                    toggled = showUnverifiedSpots,
                    drawableResource = Res.drawable.ic_workout_spot_unverified,
                    description = Res.string.show_unverified_spots,
                    onClick = onToggleUnverifiedSpots
                )
            }
        }

        // 4. Bottom-Left Controls: Attribution
        ExpandingAttributionButton(
            cameraState = cameraState,
            styleState = styleState,
            modifier = Modifier.align(Alignment.BottomStart)
        )

        // 5. Bottom-Right Controls: Re-positioning FAB
        Column(
            modifier = Modifier.align(Alignment.BottomEnd),
            horizontalAlignment = Alignment.End
        ) {
            // The re-position button is always present; it re-runs the permission check and camera
            // animation on each tap.
            FloatingActionButton(
                onClick = onRePosition,
                containerColor = MaterialTheme.colorScheme.primaryContainer,
                contentColor = MaterialTheme.colorScheme.onPrimaryContainer
            ) {
                Icon(imageVector = Icons.Default.LocationOn, contentDescription = null)
            }

            // Shown only when a location is picked and no existing spot is being edited, matching
            // the check in WorkoutMap.
            if (isFabVisible) {
                Spacer(modifier = Modifier.height(16.dp))

                ExtendedFloatingActionButton(text = addSpotText, icon = addSpotIcon, onClick = onFabClick )
            }
        }
    }
}

/**
 * A filled icon button whose container and tint switch between primary and surface-variant colors
 * to show on or off.
 */
@Composable
private fun ToggleIcon(
    toggled: Boolean,
    drawableResource: DrawableResource,
    description: StringResource,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = if (toggled)
                MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant

        )

    ) {
        Icon(
            imageVector = vectorResource(drawableResource),
            contentDescription = stringResource(description),
            tint = if (toggled)
                MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}


/**
 * A snackbar with the error text and a retry action; the caller decides its placement.
 */
@Composable
private fun WorkoutSpotsErrorSnackbar(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Snackbar(
        modifier = modifier.padding(16.dp),
        action = { TextButton(onClick = onRetry, content = retryButtonText) }
    ) { Text(message) }
}


/**
 * Fetches spots for the area around the camera centre each time the camera stops moving. The box
 * shrinks as the zoom grows.
 */
@OptIn(ExperimentalTime::class)
@Composable
private fun CameraMovementFetchEffect(
    state: CameraState,
    model: WorkoutSpotsViewModel,
) {
    // Keyed on the moving flag, so the block restarts on every start and stop. Only the stop
    // transition fetches.
    LaunchedEffect(state.isCameraMoving) {
        if (!state.isCameraMoving) {
            // Example: at zoom 14, 14 - 10 = 4, so delta = 0.125 and the box spans 0.25 degrees
            // each way. At zoom 20 the delta is 0.05; at zoom 11 or below it stays 0.5.
            val center = state.position.target
            // Calculate an appropriate delta based on zoom.
            // At low zoom, fetch a large area.
            // At high zoom (street level), fetch a small area.
            // ZOOM_BASE_CALCULATION is a tuning constant.
            val zoom = state.position.zoom
            // The clamp to 1.0 avoids dividing by zero or a negative number when the zoom is at or
            // below the base.
            val delta = 0.5 / (zoom - ZOOM_BASE_CALCULATION).coerceAtLeast(1.0)
            // Simple approach: delta in degrees around center.
            model.fetchAndCacheSpots(
                center.latitude - delta,
                center.latitude + delta,
                center.longitude - delta,
                center.longitude + delta,
                500.milliseconds
            )
        }
    }
}

/**
 * One-time side effect that centers the map on the last known location, if any,
 * and then requests a fresh location fix, asking for the permission if needed.
 */
@Composable
private fun LocationAutoPositioner(
    controller: PermissionsController, scope: CoroutineScope, state: CameraState,
    model: WorkoutSpotsViewModel, onLocationLocated: ((Location) -> Unit)? = null) {

    // Keyed on Unit, so it runs once each time the map enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // 1. Instant positioning using the cached location
        LocationUtils.getLastKnownLocation()?.let { cached ->
            val cachedPos = Position(cached.lon, cached.lat)
            // animateTo suspends until the camera arrives, so the fetch and the callback below run
            // after the jump.
            state.animateTo(CameraPosition(target = cachedPos, zoom = USER_LOC_ZOOM))

            // Uses a fixed box instead of the zoom-based one, because the camera is at
            // USER_LOC_ZOOM here.
            val delta = LOCAL_LOC_DELTA
            // No duration argument here, unlike the camera-stop fetch.
            model.fetchAndCacheSpots(
                cached.lat - delta, cached.lat + delta,
                cached.lon - delta, cached.lon + delta
            )
            // The cached point becomes the selected location before the live fix arrives.
            onLocationLocated?.invoke(cached)
        }

        // 2. Live request
        requestAndAnimateToUserLocation(
            controller = controller,
            coroutineScope = scope,
            cameraState = state,
            viewModel = model,
            onLocationLocated = onLocationLocated,
            onFailed = {
                // Fallback when the request failed and there is no cached location
                if (LocationUtils.getLastKnownLocation() == null) {
                    // onFailed is a plain callback, so the suspending fallback positioning is
                    // launched in the composition scope. With a cached location, the earlier jump
                    // is kept instead.
                    scope.launch {
                        positionOnBarcelona(state, model)
                    }
                }
            }
        )
    }
}

/**
 * Not composable and returns at once. The work runs in the given scope, so both the startup effect
 * and the re-position button can call it.
 */
private fun requestAndAnimateToUserLocation(
    controller: PermissionsController,
    coroutineScope: CoroutineScope,
    cameraState: CameraState,
    viewModel: WorkoutSpotsViewModel,
    onLocationLocated: ((Location) -> Unit)? = null,
    onFailed: (() -> Unit)? = null
) {
    // The re-position button passes no onFailed, so for it a failure or denial is only logged.
    coroutineScope.launch {
        try {
            val permissionState = controller.getPermissionState(Permission.LOCATION)
            // With permission already granted, no prompt is shown and the animation starts
            // directly.
            if(permissionState == PermissionState.Granted) {
                animateToUserLocation(coroutineScope, cameraState, viewModel, onLocationLocated, onFailed)
                return@launch
            }

            // Otherwise the permission is requested. A one-time denial and a permanent denial both
            // end in onFailed.
            requestPermission(
                permission = Permission.LOCATION,
                permissionsController = controller,
                onSuccess = {
                    animateToUserLocation(coroutineScope, cameraState, viewModel, onLocationLocated, onFailed)
                },
                onDenied = { _, _ -> onFailed?.invoke() },
                onDeniedAlways = { _, _ -> onFailed?.invoke() }
            )
        } catch (e: CancellationException) {
            // The map left the composition while waiting: nothing failed.
            throw e
        } catch(e: Exception) {
            // Any other exception from the permission check or request is logged and then
            // reported through onFailed.
            Logger.e(e) { "Location detection failed" }
            // onFailed runs in the launched coroutine, so its work may itself need to launch, as
            // the startup fallback does.
            onFailed?.invoke()
        }
    }
}


/**
 * Wraps the routine in a new coroutine so it can be started from non-suspending callbacks such as
 * the permission onSuccess.
 */
private fun animateToUserLocation(
    coroutineScope: CoroutineScope,
    cameraState: CameraState,
    viewModel: WorkoutSpotsViewModel,
    onLocationLocated: ((Location) -> Unit)? = null,
    onFailed: (() -> Unit)? = null
) {
    coroutineScope.launch {
        animateToUserLocationRoutine(
            coroutineScope, cameraState, viewModel, onLocationLocated, onFailed
        )
    }
}

/**
 * Renders workout spots on the map as symbol markers, verified and unverified
 * spots in separate layers.
 * Must be called inside MaplibreMap content.
 *
 * @param spots  The list of spots to render.
 * @param onSelected  Callback when a spot marker is clicked.
 */
@Composable
fun WorkoutSpotLayer(
    spots: List<WorkoutSpot>,
    onSelected: (WorkoutSpot) -> Unit
) {
    // Split once per list change; each spot falls into exactly one of the two layers by
    // isVerified.
    val redSpots = remember(spots) { spots.filter { it.isVerified } }
    val grayedSpots = remember(spots) { spots.filter { !it.isVerified } }

    // 1. Red Source + Layer
    val redData = remember(redSpots, spots) {
        GeoJsonData.Features(FeatureCollection(
            redSpots.map { spot ->
                Feature(
                    geometry = Point(Position(spot.place.location.lon, spot.place.location.lat)),
                    properties = buildJsonObject {
                        // The name and index are stored in each feature's properties; the click
                        // handler reads the index back.
                        put("name", spot.name.value)
                        // indexOf finds the first equal element, so equal duplicate spots resolve
                        // to the first one's index.
                        put("index", spots.indexOf(spot)) // Index into the full 'spots' list
                    }
                )
            }
        ))
    }
    // The source is built once and updated when redData changes.
    val redSource = rememberGeoJsonSource(data = redData)
    val redImage = rememberMapImage(Res.drawable.ic_workout_spot_red)

    // One handler serves both layers, which works because both store indexes into the same full
    // list.
    val onClick = remember(spots, onSelected) {
         { features: List<Feature<Geometry, JsonObject?>> ->
            (features.firstOrNull()?.properties as? JsonObject)?.get("index")?.jsonPrimitive?.int?.let {
                // getOrNull ignores an index that is out of range for the current list.
                spots.getOrNull(it)?.let(onSelected)
            }
            // Consume is returned even when no spot was resolved, so a tap on a marker is handled
            // here.
            ClickResult.Consume
        }
    }

    // Layer ids are distinct so the two symbol layers can coexist in one style.
    SymbolLayer(id = "verified-places", source = redSource, iconImage = redImage, onClick = onClick)

    // 2. Grayed Source + Layer
    val grayedData = remember(grayedSpots, spots) {
        GeoJsonData.Features(FeatureCollection(
            grayedSpots.map { spot ->
                Feature(
                    geometry = Point(Position(spot.place.location.lon, spot.place.location.lat)),
                    properties = buildJsonObject {
                        put("name", spot.name.value)
                        put("index", spots.indexOf(spot)) // Matching the full 'spots' list logic
                    }
                )
            }
        ))
    }
    val grayedSource = rememberGeoJsonSource(data = grayedData)
    val grayedImage = rememberMapImage(Res.drawable.ic_workout_spot_unverified)

    // The unverified layer is declared after the verified one.
    SymbolLayer(id = "unverified-places", source = grayedSource, iconImage = grayedImage, onClick = onClick)
}
