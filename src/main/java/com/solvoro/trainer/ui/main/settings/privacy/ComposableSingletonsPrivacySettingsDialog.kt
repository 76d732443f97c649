/*
 * Keeps composable lambdas, each created once, that serve as content slots for the privacy
 * settings dialog: a back-arrow icon, a save-button label and an empty column body. The icon and
 * label look up their strings through Compose resources each time they compose, so the text
 * follows the current locale.
 */
package com.solvoro.trainer.ui.main.settings.privacy

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.action_back
import telmeto.shared.generated.resources.action_save

object ComposableSingletonsPrivacySettingsDialog {
    internal val backIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(Res.string.action_back)
        )
    }

    /**
     * The shared module's Res is named in full because the imported Res refers to the composeapp
     * resources, which do not hold this string.
     */
    internal val saveButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(telmeto.shared.generated.resources.Res.string.action_save)
        )
    }

    internal val emptyColumnContent: @Composable (ColumnScope.() -> Unit) = {
    }
}
