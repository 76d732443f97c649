/*
 * Declares drawable resources as lazy extension properties on Res.drawable, each wrapping one file
 * under the shared resource folder. The collector at the end registers all of them by name. Each
 * property builds its DrawableResource only on first read and returns that same instance
 * afterwards. Resource ids carry a "drawable:" prefix that the map keys drop, so the key "logo"
 * holds the resource whose id is "drawable:logo". Calling the collector reads every property, so
 * it forces all of these lazy initializers to run.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * This is the path prefix for every item below. It is the same prefix that Res.readBytes and
 * Res.getUri put before a relative path, so "${MD}drawable/logo.xml" and
 * Res.readBytes("drawable/logo.xml") name the same file.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_total_duration: org.jetbrains.compose.resources.DrawableResource by lazy {
      // An empty qualifier set makes this single item the match for every locale, theme and
      // density. The path resolves to
      // composeResources/telmeto.shared.generated.resources/drawable/ic_total_duration.xml.
      // Offset and size of -1L give no byte range, so the whole file is read.
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_total_duration", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_total_duration.xml", -1L, -1L),
      ))
    }

/**
 * Every property in this file has a one-item set with no qualifiers, so each of them resolves to a
 * single file in every environment, not just ic_total_duration.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_tune_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_tune_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_tune_24.xml", -1L, -1L),
      ))
    }

/**
 * In every property here, the id after "drawable:" and the file name before the extension are the
 * same text, ic_visibility_off_24 in both places in this case.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_visibility_off_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_visibility_off_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_visibility_off_24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_visibility_on_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_visibility_on_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_visibility_on_24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_without_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_without_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_without_24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_24.xml", -1L, -1L),
      ))
    }

/**
 * ic_workout_24 and ic_workout_48 are separate resources with separate files and keys, not two
 * qualified items of one resource.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_48: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_48", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_48.xml", -1L, -1L),
      ))
    }

/**
 * The plain, red, selected and unverified spot drawables are four independent resources, and
 * nothing in this file links them. Choosing among them is left to the code that reads them.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_spot: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_spot", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_spot.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_spot_red: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_spot_red", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_spot_red.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_spot_selected: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_spot_selected", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_spot_selected.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.ic_workout_spot_unverified: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:ic_workout_spot_unverified", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/ic_workout_spot_unverified.xml", -1L, -1L),
      ))
    }

/**
 * This is the only item here whose path ends in .jpg rather than .xml. The extension is stored in
 * the path string, so changing the file's format or name means editing this string as well.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.keyboard_scream: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:keyboard_scream", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/keyboard_scream.jpg", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.location_on_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:location_on_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/location_on_24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.logo: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:logo", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/logo.xml", -1L, -1L),
      ))
    }

/**
 * logo and logo24 are distinct keys pointing to distinct files. Neither is a variant of the other
 * here.
 */
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.logo24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:logo24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/logo24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.logo_dark_simple: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:logo_dark_simple", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/logo_dark_simple.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.my_location: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:my_location", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/my_location.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.statistics_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:statistics_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/statistics_24.xml", -1L, -1L),
      ))
    }

@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class) internal val Res.drawable.unit_24: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource("drawable:unit_24", setOf(
        org.jetbrains.compose.resources.ResourceItem(setOf(),
            "${MD}drawable/unit_24.xml", -1L, -1L),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable1Resources(map: MutableMap<String, DrawableResource>) {
  // Each Res.drawable read in these puts triggers that property's lazy initializer, so one call
  // builds all nineteen DrawableResource objects at once.
  map.put("ic_total_duration", Res.drawable.ic_total_duration)
  map.put("ic_tune_24", Res.drawable.ic_tune_24)
  map.put("ic_visibility_off_24", Res.drawable.ic_visibility_off_24)
  map.put("ic_visibility_on_24", Res.drawable.ic_visibility_on_24)
  map.put("ic_without_24", Res.drawable.ic_without_24)
  map.put("ic_workout_24", Res.drawable.ic_workout_24)
  map.put("ic_workout_48", Res.drawable.ic_workout_48)
  map.put("ic_workout_spot", Res.drawable.ic_workout_spot)
  map.put("ic_workout_spot_red", Res.drawable.ic_workout_spot_red)
  map.put("ic_workout_spot_selected", Res.drawable.ic_workout_spot_selected)
  map.put("ic_workout_spot_unverified", Res.drawable.ic_workout_spot_unverified)
  map.put("keyboard_scream", Res.drawable.keyboard_scream)
  map.put("location_on_24", Res.drawable.location_on_24)
  map.put("logo", Res.drawable.logo)
  map.put("logo24", Res.drawable.logo24)
  map.put("logo_dark_simple", Res.drawable.logo_dark_simple)
  map.put("my_location", Res.drawable.my_location)
  map.put("statistics_24", Res.drawable.statistics_24)
  // A property declared above but left out of these puts would still work through Res.drawable,
  // yet it would be missing from Res.allDrawableResources.
  map.put("unit_24", Res.drawable.unit_24)
}
