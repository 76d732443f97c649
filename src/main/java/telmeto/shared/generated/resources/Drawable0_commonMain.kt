/*
 * Declares one lazily built DrawableResource per image file in the shared drawable folder, each
 * exposed as an extension property on Res.drawable, and registers all of them by plain name in a
 * map the caller supplies. Each property pairs an id of the form "drawable:" plus the name with a
 * single ResourceItem. That item has no qualifiers, and its path joins MD, "drawable/" and the
 * file name. Nothing is built until a property is first read, and
 * _collectCommonMainDrawable0Resources reads every property, so one call to it builds them all. In
 * every entry the property name, the id suffix, the file name stem and the map key are the same
 * string, and adding an image means keeping all four in step.
 */
package telmeto.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Root shared by every path below. Each file resolves to MD + "drawable/" + file name, so
 * back_to_bar becomes
 * "composeResources/telmeto.shared.generated.resources/drawable/back_to_bar.jpg". Changing
 * this string moves every lookup at once. It must keep its trailing slash, because the paths are
 * joined by plain string templates with no separator added.
 */
private const val MD: String = "composeResources/telmeto.shared.generated.resources/"

/**
 * The extension sits on Res.drawable, so callers write Res.drawable.back_to_bar. `by lazy` with no
 * mode argument uses Kotlin's synchronized default: the first read from any thread builds the
 * object once, and every later read returns that same instance. This entry points at a .jpg file,
 * one of only two non-XML files here. The Compose resources library picks vector or bitmap
 * decoding from the path's extension, so the suffix must match the real file.
 */
public val Res.drawable.back_to_bar: DrawableResource by lazy {
      // The id joins the "drawable:" prefix to the name, which differs from the bare key that
      // _collectCommonMainDrawable0Resources uses for the same resource. The set holds exactly one
      // ResourceItem with an empty qualifier set, so there is no locale, theme or density variant,
      // and that single item serves every configuration. The two -1 values for offset and size
      // make the library read the whole file at the path rather than a slice of it.
      DrawableResource("drawable:back_to_bar", setOf(
        ResourceItem(setOf(), "${MD}drawable/back_to_bar.jpg", -1, -1),
      ))
    }

/**
 * body_placeholder and every other .xml entry below share this shape, and only the name and file
 * change. For an .xml path the library parses the file as a vector drawable instead of decoding
 * bitmap bytes, so the file on disk must hold vector XML for the image to load.
 */
public val Res.drawable.body_placeholder: DrawableResource by lazy {
      DrawableResource("drawable:body_placeholder", setOf(
        ResourceItem(setOf(), "${MD}drawable/body_placeholder.xml", -1, -1),
      ))
    }

/**
 * The category_ entries from here through category_weighted form one alphabetical run, tied
 * together only by their shared prefix. The only name-based access in this file is the map filled
 * by _collectCommonMainDrawable0Resources, so a name typed elsewhere as a string must match those
 * keys exactly, underscores included. A mismatch compiles and fails only at lookup time.
 */
public val Res.drawable.category_balance: DrawableResource by lazy {
      DrawableResource("drawable:category_balance", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_balance.xml", -1, -1),
      ))
    }

/**
 * Reading this property does not touch the file. It only builds the descriptor that holds the
 * path, and the bytes are loaded later by whatever consumes the DrawableResource. A missing or
 * misnamed file therefore surfaces at that load, not when the property is first read.
 */
public val Res.drawable.category_body_weight: DrawableResource by lazy {
      DrawableResource("drawable:category_body_weight", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_body_weight.xml", -1, -1),
      ))
    }

public val Res.drawable.category_cardio: DrawableResource by lazy {
      DrawableResource("drawable:category_cardio", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_cardio.xml", -1, -1),
      ))
    }

public val Res.drawable.category_cool_down: DrawableResource by lazy {
      DrawableResource("drawable:category_cool_down", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_cool_down.xml", -1, -1),
      ))
    }

/**
 * Traced through MD, this entry's path is
 * "composeResources/telmeto.shared.generated.resources/drawable/category_core.xml". Renaming the
 * file on disk without changing this string breaks the load even though the property still
 * compiles.
 */
public val Res.drawable.category_core: DrawableResource by lazy {
      DrawableResource("drawable:category_core", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_core.xml", -1, -1),
      ))
    }

public val Res.drawable.category_dips: DrawableResource by lazy {
      DrawableResource("drawable:category_dips", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_dips.xml", -1, -1),
      ))
    }

public val Res.drawable.category_dynamic: DrawableResource by lazy {
      DrawableResource("drawable:category_dynamic", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_dynamic.xml", -1, -1),
      ))
    }

public val Res.drawable.category_endurance: DrawableResource by lazy {
      DrawableResource("drawable:category_endurance", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_endurance.xml", -1, -1),
      ))
    }

public val Res.drawable.category_free_weights: DrawableResource by lazy {
      DrawableResource("drawable:category_free_weights", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_free_weights.xml", -1, -1),
      ))
    }

public val Res.drawable.category_full_body: DrawableResource by lazy {
      DrawableResource("drawable:category_full_body", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_full_body.xml", -1, -1),
      ))
    }

public val Res.drawable.category_isometric: DrawableResource by lazy {
      DrawableResource("drawable:category_isometric", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_isometric.xml", -1, -1),
      ))
    }

public val Res.drawable.category_legs: DrawableResource by lazy {
      DrawableResource("drawable:category_legs", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_legs.xml", -1, -1),
      ))
    }

public val Res.drawable.category_lower_body: DrawableResource by lazy {
      DrawableResource("drawable:category_lower_body", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_lower_body.xml", -1, -1),
      ))
    }

public val Res.drawable.category_machines: DrawableResource by lazy {
      DrawableResource("drawable:category_machines", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_machines.xml", -1, -1),
      ))
    }

public val Res.drawable.category_mobility: DrawableResource by lazy {
      DrawableResource("drawable:category_mobility", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_mobility.xml", -1, -1),
      ))
    }

public val Res.drawable.category_muscle_ups: DrawableResource by lazy {
      DrawableResource("drawable:category_muscle_ups", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_muscle_ups.xml", -1, -1),
      ))
    }

public val Res.drawable.category_no_equipment: DrawableResource by lazy {
      DrawableResource("drawable:category_no_equipment", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_no_equipment.xml", -1, -1),
      ))
    }

public val Res.drawable.category_pull: DrawableResource by lazy {
      DrawableResource("drawable:category_pull", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_pull.xml", -1, -1),
      ))
    }

public val Res.drawable.category_push: DrawableResource by lazy {
      DrawableResource("drawable:category_push", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_push.xml", -1, -1),
      ))
    }

/**
 * Each lazy delegate here is independent. Reading category_speed builds only this resource and
 * leaves its neighbours unbuilt until they are read or until the collector function runs.
 */
public val Res.drawable.category_speed: DrawableResource by lazy {
      DrawableResource("drawable:category_speed", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_speed.xml", -1, -1),
      ))
    }

public val Res.drawable.category_static: DrawableResource by lazy {
      DrawableResource("drawable:category_static", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_static.xml", -1, -1),
      ))
    }

public val Res.drawable.category_strength: DrawableResource by lazy {
      DrawableResource("drawable:category_strength", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_strength.xml", -1, -1),
      ))
    }

public val Res.drawable.category_stretching: DrawableResource by lazy {
      DrawableResource("drawable:category_stretching", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_stretching.xml", -1, -1),
      ))
    }

public val Res.drawable.category_upper_body: DrawableResource by lazy {
      DrawableResource("drawable:category_upper_body", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_upper_body.xml", -1, -1),
      ))
    }

public val Res.drawable.category_warm_up: DrawableResource by lazy {
      DrawableResource("drawable:category_warm_up", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_warm_up.xml", -1, -1),
      ))
    }

public val Res.drawable.category_weighted: DrawableResource by lazy {
      DrawableResource("drawable:category_weighted", setOf(
        ResourceItem(setOf(), "${MD}drawable/category_weighted.xml", -1, -1),
      ))
    }

/**
 * default_image is the only .png path in this file, so it takes the bitmap decoding route rather
 * than the vector one. Like back_to_bar, it is one of the three entries outside the category_ and
 * ic_ runs.
 */
public val Res.drawable.default_image: DrawableResource by lazy {
      // As with every entry here, the id suffix repeats the property name. Changing one without
      // the other leaves the property and the id out of step, and the map key, which is written
      // separately, would have to follow as well.
      DrawableResource("drawable:default_image", setOf(
        ResourceItem(setOf(), "${MD}drawable/default_image.png", -1, -1),
      ))
    }

/**
 * The ic_ entries run alphabetically from here to the end. Each one is a separate resource with
 * its own file, so similar-looking names never share or fall back to one another's image.
 */
public val Res.drawable.ic_add_results_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_results_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add_results_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_add_schedule_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_schedule_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add_schedule_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_add_task_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_add_task_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_add_task_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_analytics_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_analytics_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_analytics_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_archive_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_archive_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_archive_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_arrow_downward_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_downward_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_arrow_downward_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_arrow_forward_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_forward_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_arrow_forward_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_arrow_upward_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_arrow_upward_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_arrow_upward_24.xml", -1, -1),
      ))
    }

/**
 * Not every icon name carries the _24 suffix: ic_average, ic_body, ic_clock, ic_counter and
 * ic_duration have none, among others. A name cannot be built by adding the suffix to a stem, and
 * each key must be used exactly as declared.
 */
public val Res.drawable.ic_average: DrawableResource by lazy {
      DrawableResource("drawable:ic_average", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_average.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_body: DrawableResource by lazy {
      DrawableResource("drawable:ic_body", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_body.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_cake_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_cake_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_cake_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_calculate_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_calculate_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_calculate_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_calendar_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_calendar_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_calendar_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_cancel_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_cancel_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_cancel_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_change_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_change_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_change_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_chart_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_chart_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_chart_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_clear_schedule_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_clear_schedule_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_clear_schedule_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_clock: DrawableResource by lazy {
      DrawableResource("drawable:ic_clock", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_clock.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_copy_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_copy_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_copy_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_counter: DrawableResource by lazy {
      DrawableResource("drawable:ic_counter", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_counter.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_cup_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_cup_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_cup_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_distance_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_distance_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_distance_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_done_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_done_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_done_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_done_circle_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_done_circle_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_done_circle_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_duration: DrawableResource by lazy {
      DrawableResource("drawable:ic_duration", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_duration.xml", -1, -1),
      ))
    }

/**
 * ic_edit_next_24 and ic_next_edit_24, further down, are two distinct resources with distinct
 * files. Their names differ only in word order, so swapping them compiles and loads but shows the
 * other image.
 */
public val Res.drawable.ic_edit_next_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_edit_next_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_edit_next_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_equipment_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_equipment_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_equipment_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_exercise_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_exercise_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_exercise_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_expand_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_expand_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_expand_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_fast_forward_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_fast_forward_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_fast_forward_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_female_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_female_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_female_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_filter_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_filter_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_filter_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_finish_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_finish_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_finish_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_generative: DrawableResource by lazy {
      DrawableResource("drawable:ic_generative", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_generative.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_height_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_height_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_height_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_info_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_info_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_info_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_instagram: DrawableResource by lazy {
      DrawableResource("drawable:ic_instagram", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_instagram.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_list_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_list_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_list_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_lock_open_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock_open_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_lock_open_24.xml", -1, -1),
      ))
    }

/**
 * This is an .xml path like most entries, so the vector decoding rule applies. Nothing in the
 * entry sets colour or size, and whatever the file itself defines is what the library loads.
 */
public val Res.drawable.ic_logo_mono: DrawableResource by lazy {
      DrawableResource("drawable:ic_logo_mono", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_logo_mono.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_male_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_male_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_male_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_map_search_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_map_search_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_map_search_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_more_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_more_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_more_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_next_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_next_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_next_edit_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_next_edit_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_next_edit_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_pause_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_pause_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_pause_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_person_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_person_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_person_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_plan_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_plan_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_plan_24.xml", -1, -1),
      ))
    }

/**
 * ic_plan_24 and ic_plan_filled point at two separate files. Switching between them is a matter of
 * which property the caller reads, not a qualifier resolved by the library.
 */
public val Res.drawable.ic_plan_filled: DrawableResource by lazy {
      DrawableResource("drawable:ic_plan_filled", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_plan_filled.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_previous_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_previous_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_previous_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_publish_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_publish_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_publish_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_return_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_return_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_return_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_return_back_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_return_back_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_return_back_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_return_forward_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_return_forward_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_return_forward_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_right_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_right_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_right_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_routine_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_routine_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_routine_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_scale_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_scale_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_scale_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_sort_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_sort_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_sort_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_start_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_start_plan_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_plan_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_plan_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_start_point_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_point_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_point_24.xml", -1, -1),
      ))
    }

/**
 * ic_start_workout, ic_start_workout_48, ic_start_workout_color_24 and ic_start_workout_color_48
 * are four resources, each with its own single unqualified item. The library never chooses among
 * them automatically, and the caller names the one it wants.
 */
public val Res.drawable.ic_start_workout: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_workout", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_workout.xml", -1, -1),
      ))
    }

/**
 * Despite the numeric suffix, this entry carries an empty qualifier set like the rest. The library
 * treats it exactly the same as ic_start_workout and does not tie it to any density or screen
 * size.
 */
public val Res.drawable.ic_start_workout_48: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_workout_48", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_workout_48.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_start_workout_color_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_workout_color_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_workout_color_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_start_workout_color_48: DrawableResource by lazy {
      DrawableResource("drawable:ic_start_workout_color_48", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_start_workout_color_48.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_superset_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_superset_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_superset_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_swipe_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_swipe_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_swipe_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_swipe_left_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_swipe_left_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_swipe_left_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_task_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_task_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_task_24.xml", -1, -1),
      ))
    }

public val Res.drawable.ic_time_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_time_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_time_24.xml", -1, -1),
      ))
    }

/**
 * ic_timer_24, ic_time_24 and ic_clock are three unrelated entries with three files. This is the
 * last property, and every declaration above has a matching registration in the function that
 * follows.
 */
public val Res.drawable.ic_timer_24: DrawableResource by lazy {
      DrawableResource("drawable:ic_timer_24", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_timer_24.xml", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // The put calls follow the same alphabetical order as the declarations. That order matters only
  // if the caller's map keeps insertion order. put returns the previous value for a key, and that
  // value is discarded here.
  map.put("back_to_bar", Res.drawable.back_to_bar)
  map.put("body_placeholder", Res.drawable.body_placeholder)
  // The category_ keys are plain strings. A typo here compiles and only shows up as a missing or
  // misfiled entry, while a typo in the property reference on the right fails to compile.
  map.put("category_balance", Res.drawable.category_balance)
  map.put("category_body_weight", Res.drawable.category_body_weight)
  map.put("category_cardio", Res.drawable.category_cardio)
  map.put("category_cool_down", Res.drawable.category_cool_down)
  map.put("category_core", Res.drawable.category_core)
  map.put("category_dips", Res.drawable.category_dips)
  map.put("category_dynamic", Res.drawable.category_dynamic)
  map.put("category_endurance", Res.drawable.category_endurance)
  map.put("category_free_weights", Res.drawable.category_free_weights)
  map.put("category_full_body", Res.drawable.category_full_body)
  map.put("category_isometric", Res.drawable.category_isometric)
  map.put("category_legs", Res.drawable.category_legs)
  map.put("category_lower_body", Res.drawable.category_lower_body)
  map.put("category_machines", Res.drawable.category_machines)
  map.put("category_mobility", Res.drawable.category_mobility)
  map.put("category_muscle_ups", Res.drawable.category_muscle_ups)
  map.put("category_no_equipment", Res.drawable.category_no_equipment)
  map.put("category_pull", Res.drawable.category_pull)
  map.put("category_push", Res.drawable.category_push)
  map.put("category_speed", Res.drawable.category_speed)
  map.put("category_static", Res.drawable.category_static)
  map.put("category_strength", Res.drawable.category_strength)
  map.put("category_stretching", Res.drawable.category_stretching)
  map.put("category_upper_body", Res.drawable.category_upper_body)
  map.put("category_warm_up", Res.drawable.category_warm_up)
  map.put("category_weighted", Res.drawable.category_weighted)
  // The key "default_image" maps to the .png resource. Keys and properties share names in every
  // pair here, so a lookup by the same string as the property name always finds the matching
  // resource.
  map.put("default_image", Res.drawable.default_image)
  map.put("ic_add_results_24", Res.drawable.ic_add_results_24)
  map.put("ic_add_schedule_24", Res.drawable.ic_add_schedule_24)
  map.put("ic_add_task_24", Res.drawable.ic_add_task_24)
  map.put("ic_analytics_24", Res.drawable.ic_analytics_24)
  map.put("ic_archive_24", Res.drawable.ic_archive_24)
  map.put("ic_arrow_downward_24", Res.drawable.ic_arrow_downward_24)
  map.put("ic_arrow_forward_24", Res.drawable.ic_arrow_forward_24)
  map.put("ic_arrow_upward_24", Res.drawable.ic_arrow_upward_24)
  map.put("ic_average", Res.drawable.ic_average)
  map.put("ic_body", Res.drawable.ic_body)
  map.put("ic_cake_24", Res.drawable.ic_cake_24)
  map.put("ic_calculate_24", Res.drawable.ic_calculate_24)
  map.put("ic_calendar_24", Res.drawable.ic_calendar_24)
  map.put("ic_cancel_24", Res.drawable.ic_cancel_24)
  map.put("ic_change_24", Res.drawable.ic_change_24)
  map.put("ic_chart_24", Res.drawable.ic_chart_24)
  map.put("ic_clear_schedule_24", Res.drawable.ic_clear_schedule_24)
  map.put("ic_clock", Res.drawable.ic_clock)
  map.put("ic_copy_24", Res.drawable.ic_copy_24)
  map.put("ic_counter", Res.drawable.ic_counter)
  map.put("ic_cup_24", Res.drawable.ic_cup_24)
  map.put("ic_distance_24", Res.drawable.ic_distance_24)
  map.put("ic_done_24", Res.drawable.ic_done_24)
  map.put("ic_done_circle_24", Res.drawable.ic_done_circle_24)
  map.put("ic_duration", Res.drawable.ic_duration)
  // This key and "ic_next_edit_24" below are separate entries for separate resources. Keeping each
  // key next to its own property reference avoids registering one image under the other's name.
  map.put("ic_edit_next_24", Res.drawable.ic_edit_next_24)
  map.put("ic_equipment_24", Res.drawable.ic_equipment_24)
  map.put("ic_exercise_24", Res.drawable.ic_exercise_24)
  map.put("ic_expand_24", Res.drawable.ic_expand_24)
  map.put("ic_fast_forward_24", Res.drawable.ic_fast_forward_24)
  map.put("ic_female_24", Res.drawable.ic_female_24)
  map.put("ic_filter_24", Res.drawable.ic_filter_24)
  map.put("ic_finish_24", Res.drawable.ic_finish_24)
  map.put("ic_generative", Res.drawable.ic_generative)
  map.put("ic_height_24", Res.drawable.ic_height_24)
  map.put("ic_info_24", Res.drawable.ic_info_24)
  map.put("ic_instagram", Res.drawable.ic_instagram)
  map.put("ic_list_24", Res.drawable.ic_list_24)
  map.put("ic_lock_open_24", Res.drawable.ic_lock_open_24)
  map.put("ic_logo_mono", Res.drawable.ic_logo_mono)
  map.put("ic_male_24", Res.drawable.ic_male_24)
  map.put("ic_map_search_24", Res.drawable.ic_map_search_24)
  map.put("ic_more_24", Res.drawable.ic_more_24)
  map.put("ic_next_24", Res.drawable.ic_next_24)
  map.put("ic_next_edit_24", Res.drawable.ic_next_edit_24)
  map.put("ic_pause_24", Res.drawable.ic_pause_24)
  map.put("ic_person_24", Res.drawable.ic_person_24)
  map.put("ic_plan_24", Res.drawable.ic_plan_24)
  map.put("ic_plan_filled", Res.drawable.ic_plan_filled)
  map.put("ic_previous_24", Res.drawable.ic_previous_24)
  map.put("ic_publish_24", Res.drawable.ic_publish_24)
  map.put("ic_return_24", Res.drawable.ic_return_24)
  map.put("ic_return_back_24", Res.drawable.ic_return_back_24)
  map.put("ic_return_forward_24", Res.drawable.ic_return_forward_24)
  map.put("ic_right_24", Res.drawable.ic_right_24)
  map.put("ic_routine_24", Res.drawable.ic_routine_24)
  map.put("ic_scale_24", Res.drawable.ic_scale_24)
  map.put("ic_sort_24", Res.drawable.ic_sort_24)
  map.put("ic_start_24", Res.drawable.ic_start_24)
  map.put("ic_start_plan_24", Res.drawable.ic_start_plan_24)
  map.put("ic_start_point_24", Res.drawable.ic_start_point_24)
  // These four start_workout keys resolve to four separate files, not to one resource with
  // qualified variants. Choosing among them is up to whoever looks them up by name.
  map.put("ic_start_workout", Res.drawable.ic_start_workout)
  map.put("ic_start_workout_48", Res.drawable.ic_start_workout_48)
  map.put("ic_start_workout_color_24", Res.drawable.ic_start_workout_color_24)
  map.put("ic_start_workout_color_48", Res.drawable.ic_start_workout_color_48)
  map.put("ic_superset_24", Res.drawable.ic_superset_24)
  map.put("ic_swipe_24", Res.drawable.ic_swipe_24)
  map.put("ic_swipe_left_24", Res.drawable.ic_swipe_left_24)
  map.put("ic_task_24", Res.drawable.ic_task_24)
  map.put("ic_time_24", Res.drawable.ic_time_24)
  // This is the last registration. A drawable declared above but left out of this list would still
  // work through its property but could not be found by name in the map, so each new entry needs a
  // line here as well.
  map.put("ic_timer_24", Res.drawable.ic_timer_24)
}
