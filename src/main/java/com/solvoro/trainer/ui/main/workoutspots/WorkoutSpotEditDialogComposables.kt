/*
 * Holds stateless composable lambdas for the workout spot edit dialog. The first group supplies
 * text labels and icons for buttons, fields, headers and menus. The second group renders each
 * dialog section with fixed sample data. Each value is created once, when the object is first
 * used, so every caller gets the same lambda instance on each recomposition. The receiver type
 * (RowScope, BoxScope, ColumnScope or none) matches the kind of slot each lambda is passed into.
 * Sample entries come in pairs: one lambda calls a section composable, and the next passes it as
 * the content of a Material Surface.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotAccess
import com.solvoro.trainer.model.workout.entities.SurfaceType
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.action_back
import telmeto.composeapp.generated.resources.action_clear
import telmeto.composeapp.generated.resources.delete_workout_spot_confirm
import telmeto.composeapp.generated.resources.delete_workout_spot_title
import telmeto.composeapp.generated.resources.global_post_close_content_description
import telmeto.composeapp.generated.resources.spot_description
import telmeto.composeapp.generated.resources.spot_name
import telmeto.composeapp.generated.resources.spot_none
import telmeto.composeapp.generated.resources.spot_photos
import telmeto.shared.generated.resources.Res as SharedRes
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.delete
import telmeto.shared.generated.resources.ic_workout_spot

/**
 * Capture-free composable lambdas shared by the workout spot edit dialog and its previews.
 */
internal object WorkoutSpotEditDialogComposables {
    /**
     * Empty ColumnScope content that draws nothing when placed in a column slot.
     */
    internal val `lambda$1173411657`: @Composable ColumnScope.() -> Unit = {}

    /**
     * Uses the shared delete string in the theme's error color. stringResource is resolved during
     * composition, so the label follows resource changes on recomposition.
     */
    internal val equipmentDeleteButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(SharedRes.string.delete),
            color = MaterialTheme.colorScheme.error
        )
    }

    /**
     * Uses the same string as cancelDeleteButtonText, so changing that resource changes both
     * buttons.
     */
    internal val equipmentCloseButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.global_post_close_content_description))
    }

    /**
     * Has no receiver, so it fits plain composable slots such as a dialog title.
     * deleteSpotConfirmText follows the same pattern for the body text.
     */
    internal val deleteSpotTitle: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_workout_spot_title))
    }

    internal val deleteSpotConfirmText: @Composable () -> Unit = {
        Text(stringResource(Res.string.delete_workout_spot_confirm))
    }

    /**
     * Field label for the spot name. descriptionLabel below follows the same pattern.
     */
    internal val nameLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.spot_name))
    }

    internal val descriptionLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.spot_description))
    }

    /**
     * The close glyph is announced with the back-action string, so screen readers hear that text,
     * not a close label.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = stringResource(Res.string.action_back)
        )
    }

    /**
     * Uses the error color with labelLarge typography. headerDeleteText differs only in the string
     * it shows.
     */
    internal val headerClearText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(Res.string.action_clear),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.labelLarge
        )
    }

    internal val headerDeleteText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(SharedRes.string.delete),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.labelLarge
        )
    }

    internal val saveButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(SharedRes.string.action_save))
    }

    /**
     * A null contentDescription marks the arrow as decorative, so accessibility services skip it.
     */
    internal val dropdownArrow: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
    }

    /**
     * Label for the empty choice in a selector.
     */
    internal val noneChoiceText: @Composable () -> Unit = {
        Text(stringResource(Res.string.spot_none))
    }

    /**
     * Draws a drawable from the shared resource set. Unlike the other icons, it has a spoken
     * description, the photos string, and a BoxScope receiver for box content.
     */
    internal val photoPlaceholderIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            vectorResource(SharedRes.drawable.ic_workout_spot),
            contentDescription = stringResource(Res.string.spot_photos)
        )
    }

    internal val addEquipmentIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = null)
    }

    /**
     * The removal cross is tinted with the error color and is decorative for accessibility.
     */
    internal val removeEquipmentIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    /**
     * Draws the same icon as dropdownArrow but is kept as a separate value, so either can change
     * on its own.
     */
    internal val equipmentTypeArrow: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
    }

    /**
     * Uses the same string as descriptionLabel.
     */
    internal val equipmentDescriptionLabel: @Composable () -> Unit = {
        Text(stringResource(Res.string.spot_description))
    }

    internal val equipmentSaveButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(SharedRes.string.action_save))
    }

    /**
     * Plain delete text without the error color used by the header and equipment delete labels.
     */
    internal val confirmDeleteButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(SharedRes.string.delete))
    }

    internal val cancelDeleteButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.global_post_close_content_description))
    }

    /**
     * Renders the header with false, the name "Test Spot" and two no-op callbacks.
     */
    internal val `lambda$351076251`: @Composable () -> Unit = {
        WorkoutSpotDialogHeader(false, "Test Spot", {}, {})
    }

    /**
     * Wraps the header sample in a Surface, so it draws on the theme's surface background.
     */
    internal val `lambda$_1868537258`: @Composable () -> Unit = {
        Surface(content = `lambda$351076251`)
    }

    /**
     * Passes two fixed doubles as sample location values.
     */
    internal val `lambda$634232095`: @Composable () -> Unit = {
        WorkoutSpotLocationDetails(55.7558, 37.6173)
    }

    internal val `lambda$1444674692`: @Composable () -> Unit = {
        Surface(content = `lambda$634232095`)
    }

    /**
     * Shows the checkbox in its checked state with a no-op change handler.
     */
    internal val `lambda$1341293724`: @Composable () -> Unit = {
        WorkoutSpotGodUserCheckbox(true, {})
    }

    internal val `lambda$_2143230975`: @Composable () -> Unit = {
        Surface(content = `lambda$1341293724`)
    }

    /**
     * Indoor set to true with a Rubber surface; both change handlers do nothing.
     */
    internal val `lambda$1792072239`: @Composable () -> Unit = {
        WorkoutSpotIndoorAndSurface(true, {}, SurfaceType.Rubber, {})
    }

    internal val `lambda$1145988970`: @Composable () -> Unit = {
        Surface(content = `lambda$1792072239`)
    }

    /**
     * Shows Free access with a Good rating.
     */
    internal val `lambda$_644809566`: @Composable () -> Unit = {
        WorkoutSpotAccessAndRating(SpotAccess.Free, {}, Rating.Good, {})
    }

    internal val `lambda$165633031`: @Composable () -> Unit = {
        Surface(content = `lambda$_644809566`)
    }

    /**
     * Two empty lists and three no-op callbacks, so the section shows its empty state.
     */
    internal val `lambda$2054736886`: @Composable () -> Unit = {
        WorkoutSpotPhotosSection(emptyList(), {}, emptyList(), {}, {})
    }

    internal val `lambda$1966194843`: @Composable () -> Unit = {
        Surface(content = `lambda$2054736886`)
    }

    /**
     * One equipment draft with a name, type, rating and description. The two-argument callback
     * ignores both values.
     */
    internal val `lambda$1979872285`: @Composable () -> Unit = {
        WorkoutSpotEquipmentSection(
            listOf(SpotEquipmentDraft("Pull-up Bar", Equipment.HighBar, Rating.Good, "Solid steel bar")),
            {},
            { _, _ -> },
            {}
        )
    }

    internal val `lambda$1333789016`: @Composable () -> Unit = {
        Surface(content = `lambda$1979872285`)
    }

    /**
     * Opens the equipment editor on a single draft. The single-argument callbacks discard what
     * they receive, so no edit or save changes anything.
     */
    internal val `lambda$_1032028027`: @Composable () -> Unit = {
        SpotEquipmentEditDialog(
            SpotEquipmentDraft("Parallel Bars", Equipment.ParallelBars, Rating.Good, "Outdoor dip bars"),
            {},
            { _ -> },
            {},
            { _ -> }
        )
    }

    /**
     * Surface wrapper for the equipment editor sample.
     */
    internal val `lambda$1043325760`: @Composable () -> Unit = {
        Surface(content = `lambda$_1032028027`)
    }
}
