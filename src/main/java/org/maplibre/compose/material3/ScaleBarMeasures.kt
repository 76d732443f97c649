package org.maplibre.compose.material3

/**
 * Measurements for a scale bar
 *
 * @param primary The primary measurement for the scale bar
 * @param secondary An optional secondary measurement for a double scale bar
 */
public data class ScaleBarMeasures(
    val primary: ScaleBarMeasure,
    val secondary: ScaleBarMeasure? = null,
)
