/*
 * Keeps three composable lambdas as vals on one object, so each read returns the same instance.
 * Two are RowScope bodies that show the localized cancel string, and one is an unscoped body that
 * shows the plan purchase info string centered. Each string is looked up through stringResource
 * when its lambda composes.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.cancel
import telmeto.shared.generated.resources.plan_purchase_info

internal object ComposableSingletonsBuyOfferDialogKt {
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    internal val lambda_1429386110: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel),
        )
    }

    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    internal val lambda_1488859760: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.cancel),
        )
    }

    /**
     * Has no RowScope receiver, unlike the two cancel bodies, so it fits a plain composable slot.
     */
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    internal val lambda_735664867: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.plan_purchase_info),
            textAlign = TextAlign.Center,
        )
    }
}
