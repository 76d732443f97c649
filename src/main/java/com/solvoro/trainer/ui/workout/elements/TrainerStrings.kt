/*
 * Holds the texts and two small wrappers for the locked-element overlay. Each TrainerStrings entry
 * holds a string resource that is read through its composable text getter. TEButton places any
 * content in a Material button, and TEText draws a text that is bold on request.
 */
package com.solvoro.trainer.ui.workout.elements

import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.no_access_to_element
import telmeto.shared.generated.resources.purchase

/**
 * Texts of the locked-element overlay.
 */
enum class TrainerStrings(private val resource: StringResource) {
    isPaidVisibility(Res.string.no_access_to_element),
    unlock(Res.string.purchase);

    /**
     * The getter is composable because stringResource must run during composition, so text can
     * only be read from composable code.
     */
    val text: String
        @Composable get() = stringResource(resource)
}

/** Button of the locked-element overlay. */
@Composable
fun TEButton(content: @Composable () -> Unit, onClick: () -> Unit) {
    Button(onClick = onClick) { content() }
}

/** Text of the locked-element overlay, bold when asked. */
@Composable
fun TEText(text: String, bold: Boolean = false) {
    // A null fontWeight leaves the weight to the text style.
    Text(text, fontWeight = if (bold) FontWeight.Bold else null)
}
