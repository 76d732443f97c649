/*
 * Keeps reusable composable lambdas for the visibility views: the privacy explanation text and an
 * OK button label for a row scope.
 */
package com.solvoro.trainer.ui.main.settings.privacy

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.privacy_explanation
import telmeto.shared.generated.resources.ok

object ComposableSingletonsVisibilityViews {
    internal val explanationText: @Composable (() -> Unit) = {
        Text(
            text = stringResource(Res.string.privacy_explanation)
        )
    }

    /**
     * The shared module's Res is named in full here, since the imported Res resolves to the
     * composeapp module's generated strings.
     */
    internal val okButtonText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(telmeto.shared.generated.resources.Res.string.ok)
        )
    }
}
