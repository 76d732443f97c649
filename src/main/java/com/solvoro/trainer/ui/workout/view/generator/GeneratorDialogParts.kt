/*
 * Supplies shared pieces for the workout generator's dialogs: a theme facade, a typography
 * wrapper, an icon holder, a modifier for bottom buttons, an info button that opens a dialog, and
 * a dropdown picker of stored workouts. The colour and typography getters read MaterialTheme on
 * each call, so they follow the current theme, while the dimension objects hold fixed sizes. The
 * picker reads the workouts flow of the generator model's data holder and keeps only the workouts
 * of the requested class.
 */
package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.workout.Workout
import kotlin.reflect.KClass
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.ok

/** The workout a generation may start from. */
typealias WorkoutElement = Workout

/**
 * Colours, text styles and sizes of the generator dialog, taken from the Material theme.
 */
internal object Theme {
    /**
     * A ReadOnlyComposable getter can be read only during composition; it returns the theme's
     * current colour scheme on each read.
     */
    val colorScheme: ColorScheme
        @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme
    val typography: GeneratorTypography
        /**
         * A new wrapper is built on each read. It keeps a reference to the theme's typography and
         * does not copy the styles.
         */
        @Composable @ReadOnlyComposable get() = GeneratorTypography(MaterialTheme.typography)
    val dimensions = Dimensions

    object Dimensions {
        val view = View
        val component = Component
    }

    object View {
        val paddingS = 8.dp
        val paddingM = 12.dp
    }

    object Component {
        val icon = IconSizes
    }

    object IconSizes {
        val small = 18.dp
    }
}

/**
 * labelMedium and titleMedium have no backing fields and read primary on each access, while
 * extended takes its button style once, at construction.
 */
internal class GeneratorTypography(val primary: Typography) {
    val labelMedium get() = primary.labelMedium
    val titleMedium get() = primary.titleMedium
    val extended = Extended(primary)

    class Extended(typography: Typography) {
        val button = typography.labelLarge
    }
}

internal object VectorIcons {
    val True: ImageVector get() = Icons.Default.AutoAwesome
}

/** Full-width button of a dialog's bottom. */
internal fun Modifier.primaryButtonStyle(): Modifier = fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)

/**
 * An info icon; a tap shows the given content in a dialog.
 */
@Composable
internal fun InfoButton(content: @Composable () -> Unit) {
    // Plain remember, not saveable, so the dialog's open flag is lost if the activity is recreated
    // or the button leaves composition.
    var shown by remember { mutableStateOf(false) }
    IconButton(onClick = { shown = true }) {
        Icon(Icons.Default.Info, contentDescription = "Info")
    }
    if (shown) {
        // OK and dismissal outside the dialog both only clear the flag; content is shown as the
        // dialog's text.
        AlertDialog(
            onDismissRequest = { shown = false },
            confirmButton = { TextButton(onClick = { shown = false }) { Text(stringResource(Res.string.ok)) } },
            text = content,
        )
    }
}

/**
 * A titled field showing the picked element's name; a tap lists the workouts of the data holder
 * to pick from, or to clear the pick.
 */
@Composable
internal fun <T : Workout> ElementPicker(
    title: String,
    value: T?,
    onPick: (T?) -> Unit,
    type: KClass<T>,
    model: GeneratorBaseModel,
) {
    // Plain remember, so the menu's open flag does not survive activity recreation.
    var expanded by remember { mutableStateOf(false) }
    // Collected with the lifecycle, so the menu lists the stored workouts as they change.
    val holder by model.dataHolder.workouts.personal.elements.collectAsStateWithLifecycle()
    Box {
        Column(Modifier.fillMaxWidth().clickable { expanded = true }.padding(8.dp)) {
            Text(title, style = MaterialTheme.typography.labelMedium)
            // With no pick, the field shows "-", the same label as the clearing item in the menu.
            Text(value?.name?.value ?: "-", style = MaterialTheme.typography.titleMedium)
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // The first item clears the pick by passing null; every item closes the menu before
            // calling onPick.
            DropdownMenuItem(text = { Text("-") }, onClick = { expanded = false; onPick(null) })
            // T is erased at run time, so the KClass is needed: filterIsInstance with its Java
            // class keeps only workouts of type T, letting one holder serve pickers of different
            // workout kinds.
            holder.all.filterIsInstance(type.java).forEach { element ->
                DropdownMenuItem(
                    text = { Text(element.name.value) },
                    onClick = { expanded = false; onPick(element) },
                )
            }
        }
    }
}
