/*
 * Holds three empty composable lambdas with a column receiver, each kept as one shared instance.
 */
package com.solvoro.trainer.ui.main.plan

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val lambda1: @Composable ColumnScope.() -> Unit = {}
    val lambda2: @Composable ColumnScope.() -> Unit = {}
    val lambda3: @Composable ColumnScope.() -> Unit = {}
}
