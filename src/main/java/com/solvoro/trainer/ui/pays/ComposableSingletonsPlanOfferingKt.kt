/*
 * Holds one column-scoped composable lambda with an empty body, a reusable slot content that draws
 * nothing.
 */
package com.solvoro.trainer.ui.pays

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsPlanOfferingKt {
    @Suppress("ComposableLambdaParameterNaming", "ComposableLambdaParameterPosition")
    internal val lambda_799704258: @Composable ColumnScope.() -> Unit = {
        // intentionally empty
    }
}
