/*
 * Holds two shared, parameterless composable lambdas; both bodies are empty, so invoking either
 * emits no UI.
 */
package io.github.zenredor.core.pie

import androidx.compose.runtime.Composable

/** Singleton holder for lambdas */
internal object `ComposableSingletons$PieChartShapesKt` {
    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1354992292`: @Composable () -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$-191566700`: @Composable () -> Unit = {}
}
