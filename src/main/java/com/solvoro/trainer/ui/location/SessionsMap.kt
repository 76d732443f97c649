/*
 * Shows workout sessions on a map, either a single session or a map of them, inside a full-screen
 * dialog built by WorkoutMap. SessionsLayerContent groups sessions into places by location rounded
 * to 10 meters, off the main thread. It builds one point feature per place, tagged with that
 * place's location hash, and keeps a hash-to-place map so a clicked feature can be resolved back
 * to its sessions. SessionItemsLayer draws the features either as category icons or as a heatmap.
 * Clicking a place opens a history dialog with its sessions, newest first, and picking a workout
 * there swaps it for an info dialog.
 */
package com.solvoro.trainer.ui.location

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.ui.common.FullScreenDialog
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.workoutspots.WorkoutMap
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.elements.categoryDrawable
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.history.WorkoutHistoryDialog
import com.solvoro.trainer.utils.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.expressions.dsl.const
import org.maplibre.compose.expressions.dsl.heatmapDensity
import org.maplibre.compose.expressions.dsl.interpolate
import org.maplibre.compose.expressions.dsl.linear
import org.maplibre.compose.layers.HeatmapLayer
import org.maplibre.compose.layers.SymbolLayer
import org.maplibre.compose.sources.GeoJsonData
import org.maplibre.compose.sources.rememberGeoJsonSource
import org.maplibre.compose.style.rememberStyleState
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Feature
import org.maplibre.spatialk.geojson.FeatureCollection
import org.maplibre.spatialk.geojson.Geometry
import org.maplibre.spatialk.geojson.Point
import org.maplibre.spatialk.geojson.Position
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.logo24

/**
 * Density maps linearly onto red with rising alpha, starting fully transparent at 0. For example,
 * a density of 0.15 falls halfway between the 0.1 and 0.3 stops, giving about 0.2 alpha.
 */
private val HeatmapColors = interpolate(
    linear(),
    heatmapDensity(),
    0 to const(Color.Transparent),
    0.1 to const(TrueColors.TrueRed.copy(alpha = 0.1f)),
    0.2 to const(TrueColors.TrueRed.copy(alpha = 0.3f)),
    1 to const(TrueColors.TrueRed.copy(alpha = 0.7f)),
)

@Composable
fun SessionOnMap(
    session: WorkoutSession,
    dataService: DataService,
    displayType: SessionsDisplayType,
    apiClient: ApiClient,
    rootNavigator: IRootNavigator,
    onDismiss: () -> Unit,
) {
    // Wraps the one session in a map keyed by its local id so it goes through the multi-session
    // path. It is remembered per session so recomposition does not pass a fresh map each time.
    val sessions = remember(session) { mapOf(session.id.local to session) }
    SessionsMap(sessions, dataService, displayType, apiClient, rootNavigator, onDismiss)
}

@Composable
fun SessionsMap(
    sessions: Map<Long, WorkoutSession>,
    dataService: DataService,
    displayType: SessionsDisplayType,
    apiClient: ApiClient,
    rootNavigator: IRootNavigator,
    onDismiss: () -> Unit,
) {
    FullScreenDialog(onDismiss) {
        WorkoutMap(rootNavigator, apiClient, onDismiss, sessions, displayType, dataService)
    }
}

@Composable
fun rememberSessionsMapState(
    sessions: Map<Long, WorkoutSession>,
    displayType: SessionsDisplayType,
): SessionsMapState {
    val cameraState = rememberCameraState()
    val styleState = rememberStyleState()
    // A new state is built whenever camera, style, sessions or display type change. Because
    // SessionsLayerContent's LaunchedEffect is keyed on state, a new state also regroups the
    // sessions.
    return remember(cameraState, styleState, sessions, displayType) {
        SessionsMapState(cameraState, styleState, sessions, displayType)
    }
}

@Composable
fun SessionsMap(
    state: SessionsMapState,
    dataService: DataService,
    apiClient: ApiClient,
    rootNavigator: IRootNavigator,
    onClose: (() -> Unit)? = null,
    padding: PaddingValues = PaddingValues(),
) {
    WorkoutMap(rootNavigator, apiClient, onClose, state.sessionsByLocation, state.displayType, dataService)
}

/**
 * Feature property key holding the location hash that links a drawn feature back to its
 * SessionsAtPlace entry.
 */
const val LOCATION_PROPERTY = "loc_hash"

/**
 * Number of places that get their own symbol layer and category icon. Any further places share one
 * layer with the generic logo.
 */
const val MAX_SEPARATE_CATEGORY_MARKERS = 30

@Composable
fun SessionsLayerContent(
    state: SessionsMapState,
    dataService: DataService,
) {
    // Holds an empty collection until the grouping effect below finishes.
    val sessionsState = remember { mutableStateOf(FeatureCollection<Point, JsonObject>(emptyList())) }
    // Reset to empty when sessionsByLocation changes, so old hashes stop resolving until the
    // effect publishes the new map.
    val locationHashToSessions = remember(state.sessionsByLocation) {
        mutableStateOf(mapOf<Int, SessionsAtPlace>())
    }

    // Groups the sessions by rounded location and builds one map feature per place.
    LaunchedEffect(state) {
        // Filled only inside the background block and published after it completes, so composition
        // never reads a half-built map.
        val locationHashToSessionsData = mutableMapOf<Int, SessionsAtPlace>()
        val features = withContext(Dispatchers.Default) {
            for ((_, session) in state.sessionsByLocation) {
                // Rounding to 10 meters lets sessions a few meters apart land on the same place.
                // Sessions without a location are skipped, and places are keyed by the rounded
                // location's hashCode.
                val location = session.location?.roundToMeters(10)
                if (location != null) {
                    val locationHash = location.hashCode()
                    val sessionsAtPlace = locationHashToSessionsData.getOrPut(locationHash)
                    { SessionsAtPlace(location) }
                    sessionsAtPlace.sessions += session
                }
            }
            val sessionFeatures = mutableListOf<Feature<Point, JsonObject>>()
            for ((locationHash, sessionsAtPlace) in locationHashToSessionsData) {
                val location = sessionsAtPlace.location
                // The category is computed once per place from all of its sessions. A null result
                // later falls back to the logo icon.
                sessionsAtPlace.category = WorkoutSession.getCategoryFromSessions(sessionsAtPlace.sessions, dataService)
                val singleton = Feature(
                    Point(Position(longitude = location.lon, latitude = location.lat)),
                    JsonObject(mapOf(LOCATION_PROPERTY to JsonPrimitive(locationHash)))
                )
                sessionFeatures += singleton
            }
            sessionFeatures
        }
        // The lookup map is published before the features, so a click on a newly drawn feature can
        // already find its entry.
        locationHashToSessions.value = locationHashToSessionsData
        sessionsState.value = FeatureCollection(features)
    }

    val selectedSession = remember { MutableStateFlow(listOf<WorkoutSession>()) }
    // Only the first hit feature is used. A missing hash property or an unknown hash does nothing.
    // The handler returns Consume immediately, before the launched lookup has run.
    val onClick = remember(state, locationHashToSessions, selectedSession) {
        { features: List<Feature<Geometry, JsonObject?>> ->
            state.viewModelScope.launch {
                val clickedFeature = features.firstOrNull() ?: return@launch
                val locationHash = clickedFeature.properties?.get(LOCATION_PROPERTY) ?: return@launch
                val sessionsAtPlace = locationHashToSessions.value[locationHash.jsonPrimitive.int]
                if (sessionsAtPlace != null) {
                    // Sorted newest first, so the latest workout at the place heads the history
                    // list.
                    val sessions = sessionsAtPlace.sessions.sortedByDescending { session -> session.datetime }
                    // The selection is written on Main, and it drives the dialog below through
                    // collectAsStateWithLifecycle.
                    withContext(Dispatchers.Main) {
                        selectedSession.value = sessions
                    }
                }
            }
            ClickResult.Consume
        }
    }

    SessionItemsLayer(
        state, sessionsState.value, locationHashToSessions.value, onClick,
    )

    val selectedWorkout = remember { mutableStateOf<Workout?>(null) }
    val sessions by selectedSession.collectAsStateWithLifecycle()
    if (sessions.isNotEmpty()) {
        // If the newest session has no location, return exits this whole function, so neither
        // dialog below is composed in that pass.
        val location = remember(sessions) { sessions.first().location } ?: return
        // Starts as an empty string and shows the place name once the lookup completes. It is
        // reset when the selected sessions change.
        val location2Text = remember(sessions) { mutableStateOf("") }
        state.viewModelScope.launch {
            val place = LocationUtils.getPlace(location)
            location2Text.value = LocationUtils.displayName(place)
        }
        // Choosing a workout clears the selection and sets selectedWorkout, which closes this
        // dialog and opens ElementInfoDialog in its place.
        WorkoutHistoryDialog(
            sessions,
            location2Text.value,
            onWorkoutClick = {
                selectedWorkout.value = it
                selectedSession.value = listOf()
            },
            onDismiss = { selectedSession.value = listOf() },
        )
    }

    val workout = selectedWorkout.value
    if (workout != null) {
        // Stays visible while selectedWorkout is non-null; dismissing it clears the value.
        ElementInfoDialog(
            workout,
            onDismiss = { selectedWorkout.value = null },
        )
    }
}

@Composable
private fun SessionItemsLayer(
    state: SessionsMapState,
    featureCollection: FeatureCollection<Point, JsonObject>,
    locationHashToSessions: Map<Int, SessionsAtPlace>,
    onClick: ((features: List<Feature<Geometry, JsonObject>>) -> ClickResult?),
) {
    // Points draws per-place icons; HeatMap feeds all features into a single heatmap layer.
    when (state.displayType) {
        SessionsDisplayType.Points -> {
            SymbolsLayer(state, locationHashToSessions, featureCollection, onClick)
        }
        SessionsDisplayType.HeatMap -> {
            val source = rememberGeoJsonSource(
                data = GeoJsonData.Features(featureCollection)
            )
            HeatmapLayer(
                id = "heatmap",
                source = source,
                color = HeatmapColors,
                onClick = onClick,
            )
        }
    }
    // Keyed on the feature collection, so showSessions runs again each time grouping publishes new
    // features, including the initial empty collection.
    LaunchedEffect(featureCollection) {
        state.showSessions()
    }
}

@Composable
private fun SymbolsLayer(
    state: SessionsMapState,
    locationHashToSessions: Map<Int, SessionsAtPlace>,
    featureCollection: FeatureCollection<Point, JsonObject>,
    onClick: ((features: List<Feature<Geometry, JsonObject>>) -> ClickResult?),
) {
    // The first features get their own category marker, the rest share one layer.
    val symbols = remember(featureCollection) { featureCollection.features.take(MAX_SEPARATE_CATEGORY_MARKERS) }
    // Places beyond the first 30 go into one shared layer. For example, 45 places give 30
    // individual layers plus 15 features in the group layer.
    val stragglers =
        remember(featureCollection) { FeatureCollection(featureCollection.features.drop(MAX_SEPARATE_CATEGORY_MARKERS)) }

    for ((index, feature) in symbols.withIndex()) {
        // A feature whose hash is missing or has no entry is skipped. Its index is still used up,
        // so layer ids stay distinct.
        val hash = feature.properties[LOCATION_PROPERTY]?.jsonPrimitive?.int
        val sessionsAtPlace = (hash?.let { locationHashToSessions[it] }) ?: continue

        // A place with a null category is drawn with the generic logo24 icon.
        val drawable = sessionsAtPlace.category?.let { category ->
            categoryDrawable(category)
        } ?: Res.drawable.logo24
        // Each layer needs a unique id, so the feature index is appended, giving session-marker-0
        // through session-marker-29.
        SymbolLayer(
            id = "session-marker-$index",
            source = rememberGeoJsonSource(data = GeoJsonData.Features(feature)),
            iconImage = rememberMapImage(drawable),
            onClick = onClick,
        )
    }

    // This layer is always composed, even when there are 30 or fewer places and the straggler
    // collection is empty.
    SymbolLayer(
        id = "sessions-remaining-group",
        source = rememberGeoJsonSource(
            data = GeoJsonData.Features(stragglers)
        ),
        iconImage = rememberMapImage(Res.drawable.logo24),
        onClick = onClick,
    )
}
