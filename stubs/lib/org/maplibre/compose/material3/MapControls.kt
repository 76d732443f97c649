// Stand-in for the MapLibre Compose material3 add-on (org.maplibre.compose:maplibre-compose-material3, whose
// Android variant is not served here; the tree holds some of its files next to this package): the map's
// controls, drawn over the plain stand-in map (see org/maplibre/compose/map/MaplibreMap.kt).
package org.maplibre.compose.material3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import org.maplibre.compose.camera.CameraState
import org.maplibre.compose.material3.generated.Res
import org.maplibre.compose.material3.generated.attribution
import org.maplibre.compose.material3.generated.compass
import org.maplibre.compose.material3.generated.compass_needle
import org.maplibre.compose.material3.generated.info
import org.maplibre.compose.material3.generated.kilometers_symbol
import org.maplibre.compose.material3.generated.library_name
import org.maplibre.compose.material3.generated.meters_symbol
import org.maplibre.compose.style.StyleState
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/** A unit system of the scale bar: the label of a length given in meters. */
interface ScaleBarMeasure {
    @Composable
    fun label(meters: Double): String
}

object MetricScaleBarMeasure : ScaleBarMeasure {
    @Composable
    override fun label(meters: Double): String =
        if (meters >= 1000) "${(meters / 1000).toPlainString()} ${stringResource(Res.string.kilometers_symbol).trim()}"
        else "${meters.toPlainString()} ${stringResource(Res.string.meters_symbol).trim()}"

    private fun Double.toPlainString() = if (this % 1.0 == 0.0) toLong().toString() else toString()
}

/**
 * A scale bar that shows for a while after the zoom changes: the longest round length (1, 2 or 5 times a
 * power of ten) that fits maxBarWidth.
 */
@Composable
fun DisappearingScaleBar(
    metersPerDp: Double,
    zoom: Double,
    modifier: Modifier = Modifier,
    measures: ScaleBarMeasures = ScaleBarMeasures(MetricScaleBarMeasure),
    maxBarWidth: Dp = 96.dp,
    visibilityDurationMillis: Long = 3000,
) {
    var visible by remember { mutableStateOf(true) }
    LaunchedEffect(zoom) {
        visible = true
        delay(visibilityDurationMillis)
        visible = false
    }
    if (!visible || metersPerDp <= 0) return
    val maxMeters = metersPerDp * maxBarWidth.value
    val power = 10.0.pow(floor(log10(maxMeters)))
    val meters = listOf(5.0, 2.0, 1.0).map { it * power }.first { it <= maxMeters }
    Column(modifier) {
        for (measure in listOfNotNull(measures.primary, measures.secondary)) {
            val params = ScaleBarParams((meters / metersPerDp).dp, measure.label(meters))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.width(params.barWidth).height(2.dp).background(MaterialTheme.colorScheme.onSurface))
                Text(params.text, style = MaterialTheme.typography.labelSmall, modifier = Modifier.width(64.dp))
            }
        }
    }
}

/** A compass that shows while the map is turned away from north; a tap turns it back. */
@Composable
fun DisappearingCompassButton(cameraState: CameraState, modifier: Modifier = Modifier) {
    val bearing = cameraState.position.bearing
    if (bearing == 0.0) return
    val scope = rememberCoroutineScope()
    IconButton(onClick = { scope.launch { cameraState.animateTo(cameraState.position.copy(bearing = 0.0)) } }, modifier) {
        Icon(vectorResource(Res.drawable.compass_needle), stringResource(Res.string.compass))
    }
}

/** An info button that expands to name the map's maker. */
@Composable
fun ExpandingAttributionButton(cameraState: CameraState, styleState: StyleState, modifier: Modifier = Modifier) {
    var expanded by remember { mutableStateOf(false) }
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = { expanded = !expanded }) {
            Icon(vectorResource(Res.drawable.info), stringResource(Res.string.attribution))
        }
        if (expanded) Text(stringResource(Res.string.library_name), style = MaterialTheme.typography.labelSmall)
    }
}
