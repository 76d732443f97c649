// Stand-in for MapLibre Compose (org.maplibre.compose:maplibre-compose): the native MapLibre renderer can't
// run here. The camera keeps a position (Web Mercator, 512 dp world at zoom 0) and jumps to each new one;
// it counts as moving until the map has drawn one frame at the new place.
package org.maplibre.compose.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import org.maplibre.spatialk.geojson.BoundingBox
import org.maplibre.spatialk.geojson.Position
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.pow

data class CameraPosition(
    val target: Position = Position(0.0, 0.0),
    val zoom: Double = 1.0,
    val bearing: Double = 0.0,
)

class CameraState(firstPosition: CameraPosition) {
    var position: CameraPosition by mutableStateOf(firstPosition)

    /** Set by each move; the map clears it once it has drawn a frame at the new position. */
    var isCameraMoving: Boolean by mutableStateOf(false)
        internal set

    val metersPerDpAtTarget: Double
        get() = EARTH_CIRCUMFERENCE_M * cos(position.target.latitude * PI / 180) / (WORLD_SIZE_DP * 2.0.pow(position.zoom))

    suspend fun animateTo(finalPosition: CameraPosition) {
        position = finalPosition
        isCameraMoving = true
    }

    /** Centers the box and takes the highest zoom at which it fits a view of FIT_SIZE_DP. */
    suspend fun animateTo(boundingBox: BoundingBox) {
        val center = Position((boundingBox.west + boundingBox.east) / 2, (boundingBox.south + boundingBox.north) / 2)
        val width = (boundingBox.east - boundingBox.west) / 360
        val height = mercatorY(boundingBox.south) - mercatorY(boundingBox.north)
        val span = max(width, height).coerceAtLeast(1e-9)
        animateTo(CameraPosition(center, log2(FIT_SIZE_DP / (WORLD_SIZE_DP * span)).coerceIn(0.0, MAX_ZOOM), position.bearing))
    }

    internal companion object {
        const val WORLD_SIZE_DP = 512.0
        const val EARTH_CIRCUMFERENCE_M = 40_075_016.686
        const val FIT_SIZE_DP = 300.0
        const val MAX_ZOOM = 20.0

        /** Web Mercator y of a latitude, 0 at the top of the world and 1 at its bottom. */
        fun mercatorY(latitude: Double): Double {
            val phi = latitude.coerceIn(-85.05112878, 85.05112878) * PI / 180
            return (1 - ln(kotlin.math.tan(PI / 4 + phi / 2)) / PI) / 2
        }
    }
}

@Composable
fun rememberCameraState(firstPosition: CameraPosition = CameraPosition()): CameraState =
    remember { CameraState(firstPosition) }
