// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here. The map is a plain box: no tiles are drawn; the layers inside it lay out each point feature's
// icon at its place (Web Mercator around the camera's target), a tap on an icon goes to the layer's click
// handler, a tap elsewhere to onMapClick with the position under it.
package org.maplibre.compose.map

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.camera.rememberCameraState
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.StyleState
import org.maplibre.compose.style.rememberStyleState
import org.maplibre.compose.util.ClickResult
import org.maplibre.spatialk.geojson.Position
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

typealias MapClickHandler = (Position, DpOffset) -> ClickResult

/** Where the map's layers place things: the camera, the map's size and its click handler. */
class MapView internal constructor(
    val cameraState: CameraState,
    val width: Dp,
    val height: Dp,
    val onMapClick: MapClickHandler,
) {
    private val worldSize get() = CameraState.WORLD_SIZE_DP * 2.0.pow(cameraState.position.zoom)
    private val centerX get() = (cameraState.position.target.longitude + 180) / 360 * worldSize
    private val centerY get() = CameraState.mercatorY(cameraState.position.target.latitude) * worldSize

    fun offsetOf(position: Position): DpOffset = DpOffset(
        ((position.longitude + 180) / 360 * worldSize - centerX).dp + width / 2,
        (CameraState.mercatorY(position.latitude) * worldSize - centerY).dp + height / 2,
    )

    fun positionAt(offset: DpOffset): Position {
        val x = ((offset.x - width / 2).value + centerX) / worldSize
        val y = ((offset.y - height / 2).value + centerY) / worldSize
        return Position(x * 360 - 180, atan(sinh(PI * (1 - 2 * y))) * 180 / PI)
    }
}

val LocalMapView = staticCompositionLocalOf<MapView?> { null }

@Composable
fun MaplibreMap(
    baseStyle: BaseStyle,
    cameraState: CameraState = rememberCameraState(),
    styleState: StyleState = rememberStyleState(),
    onMapClick: MapClickHandler = { _, _ -> ClickResult.Pass },
    options: MapOptions = MapOptions(),
    content: @Composable () -> Unit = {},
) {
    // A move ends once a frame has been drawn at the new position.
    LaunchedEffect(cameraState.isCameraMoving) {
        if (cameraState.isCameraMoving) {
            withFrameNanos { }
            cameraState.isCameraMoving = false
        }
    }
    // The tap handler reads the map view of the last composition.
    val last = remember { arrayOfNulls<MapView>(1) }
    BoxWithConstraints(
        Modifier.fillMaxSize().clipToBounds().background(LAND_COLOR).pointerInput(Unit) {
            detectTapGestures { offset ->
                val at = DpOffset(offset.x.toDp(), offset.y.toDp())
                last[0]?.let { it.onMapClick(it.positionAt(at), at) }
            }
        }
    ) {
        val current = MapView(cameraState, maxWidth, maxHeight, onMapClick)
        SideEffect { last[0] = current }
        CompositionLocalProvider(LocalMapView provides current) { content() }
    }
}

private val LAND_COLOR = Color(0xFFF2EFE9)
