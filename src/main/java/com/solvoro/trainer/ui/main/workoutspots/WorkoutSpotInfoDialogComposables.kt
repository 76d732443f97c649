/*
 * Gathers ready-made composable lambdas for the workout spot info dialog: the top-bar icons and
 * edit text, the spot icon, and sample renderings of the header and of an equipment item. Each
 * value is a property holding a lambda typed with the receiver scope its slot expects, so callers
 * can pass it straight into a ColumnScope, RowScope or BoxScope content parameter. The header and
 * equipment samples draw without a background, and separate wrappers place each on a Surface so
 * theme background and content colors apply. String and icon lookups run only when a lambda is
 * invoked inside composition, not when the object is first created.
 */
package com.solvoro.trainer.ui.main.workoutspots

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Directions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Rating
import com.solvoro.trainer.model.workout.entities.SpotEquipment

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.resources.vectorResource

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.action_back
import telmeto.composeapp.generated.resources.edit_button
import telmeto.composeapp.generated.resources.navigate
import telmeto.shared.generated.resources.ic_workout_spot
import telmeto.shared.generated.resources.Res as SharedRes

/**
 * Being an object, each lambda here is created once and shared by every caller; none captures
 * mutable state, so the same instance can be reused across compositions.
 */
object WorkoutSpotInfoDialogComposables {

    /**
     * Empty full screen dialog content.
     */
    val fullScreenColumnContent: @Composable ColumnScope.() -> Unit = {
    }

    /**
     * Navigate icon for the top bar
     */
    val navigateIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Directions,
            contentDescription = stringResource(Res.string.navigate),
        )
    }

    /**
     * Back icon for the top bar
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = stringResource(Res.string.action_back),
        )
    }

    /**
     * Edit button content for the top bar
     */
    val editButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(Res.string.edit_button))
    }

    /**
     * Workout spot icon
     */
    val workoutSpotIcon: @Composable BoxScope.() -> Unit = {
        Icon(
            vectorResource(SharedRes.drawable.ic_workout_spot),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Header preview.
     */
    val headerContent: @Composable () -> Unit = {
        WorkoutSpotInfoHeader(
            true,
            true,
            {},
            {},
            {}
        )
    }

    /**
     * Header surface.
     */
    val headerSurface: @Composable () -> Unit = {
        Surface { headerContent() }
    }

    /**
     * Equipment item preview with mock data
     */
    val equipmentItemContent: @Composable () -> Unit = {
        EquipmentInfoItem(
            SpotEquipment(
                MultiLangString("Mock Parallel Bars"),
                Equipment.ParallelBars,
                Rating.Excellent.value,
                MultiLangString("Perfect parallel bars for dips"),
                emptyList()
            )
        )
    }

    /**
     * Wraps the sample equipment item in a Surface, as headerSurface does for the header. The item
     * has a non-blank name and description, Rating.Excellent's value and an empty photo list, so
     * it shows only the no-photo case.
     */
    val equipmentSurface: @Composable () -> Unit = {
        Surface { equipmentItemContent() }
    }

}
