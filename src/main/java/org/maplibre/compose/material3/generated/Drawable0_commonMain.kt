/*
 * Declares each bundled vector drawable of this module as a lazily built DrawableResource
 * extension on Res.drawable, and registers all twelve under their bare names in a map the caller
 * passes in. Each property pairs an id of the form "drawable:<name>" with a single ResourceItem
 * whose path is MD followed by "drawable/<name>.xml". The collector function reads every property,
 * so calling it forces each lazy value to be built.
 */
package org.maplibre.compose.material3.generated

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix shared by every item below; for example delete resolves to
 * "composeResources/org.maplibre.compose.material3.generated/drawable/delete.xml". Res builds its
 * paths from the same literal, so the two must change together.
 */
private const val MD: String = "composeResources/org.maplibre.compose.material3.generated/"

/**
 * Built once on first access and then cached by lazy, which by default synchronizes that first
 * initialization; the other eleven properties follow the same pattern.
 */
public val Res.drawable.check_circle_filled: DrawableResource by lazy {
      DrawableResource(
    "drawable:check_circle_filled",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/check_circle_filled.xml", -1, -1),
    )
)
}

public val Res.drawable.compass_needle: DrawableResource by lazy {
      DrawableResource(
    "drawable:compass_needle",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/compass_needle.xml", -1, -1),
    )
)
}

public val Res.drawable.delete: DrawableResource by lazy {
      DrawableResource(
    "drawable:delete",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/delete.xml", -1, -1),
    )
)
}

public val Res.drawable.error_filled: DrawableResource by lazy {
      DrawableResource(
    "drawable:error_filled",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/error_filled.xml", -1, -1),
    )
)
}

public val Res.drawable.info: DrawableResource by lazy {
      DrawableResource(
    "drawable:info",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/info.xml", -1, -1),
    )
)
}

public val Res.drawable.marker: DrawableResource by lazy {
      DrawableResource(
    "drawable:marker",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/marker.xml", -1, -1),
    )
)
}

public val Res.drawable.pause: DrawableResource by lazy {
      DrawableResource(
    "drawable:pause",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/pause.xml", -1, -1),
    )
)
}

public val Res.drawable.pause_circle_filled: DrawableResource by lazy {
      DrawableResource(
    "drawable:pause_circle_filled",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/pause_circle_filled.xml", -1, -1),
    )
)
}

public val Res.drawable.refresh: DrawableResource by lazy {
      DrawableResource(
    "drawable:refresh",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/refresh.xml", -1, -1),
    )
)
}

public val Res.drawable.resume: DrawableResource by lazy {
      DrawableResource(
    "drawable:resume",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/resume.xml", -1, -1),
    )
)
}

public val Res.drawable.sync: DrawableResource by lazy {
      DrawableResource(
    "drawable:sync",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/sync.xml", -1, -1),
    )
)
}

public val Res.drawable.warning_filled: DrawableResource by lazy {
      DrawableResource(
    "drawable:warning_filled",
        setOf(
      ResourceItem(setOf(), "${MD}drawable/warning_filled.xml", -1, -1),
    )
)
}

/**
 * Fills map with one entry per drawable, keyed by the name without the "drawable:" prefix; put
 * replaces any existing value under the same key, and since each value is the same cached
 * instance, a second call leaves the map's contents unchanged.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("check_circle_filled", Res.drawable.check_circle_filled)
  map.put("compass_needle", Res.drawable.compass_needle)
  map.put("delete", Res.drawable.delete)
  map.put("error_filled", Res.drawable.error_filled)
  map.put("info", Res.drawable.info)
  map.put("marker", Res.drawable.marker)
  map.put("pause", Res.drawable.pause)
  map.put("pause_circle_filled", Res.drawable.pause_circle_filled)
  map.put("refresh", Res.drawable.refresh)
  map.put("resume", Res.drawable.resume)
  map.put("sync", Res.drawable.sync)
  // Last of the twelve entries; a new drawable needs both a property above and a line here to be
  // found by name.
  map.put("warning_filled", Res.drawable.warning_filled)
}
