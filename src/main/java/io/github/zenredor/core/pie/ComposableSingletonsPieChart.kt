/*
 * Holds a fixed set of composable lambda values in one object, so each is created once, when the
 * object is first used, and the same instance can be shared wherever it is referenced. Most bodies
 * are empty and emit nothing. The four typed on LabelConnectorScope each draw a
 * StraightLineConnector with its default arguments. The values are read-only, so no call order is
 * needed.
 */
package io.github.zenredor.core.pie

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import io.github.koalaplot.core.pie.LabelConnectorScope
import io.github.koalaplot.core.pie.StraightLineConnector

/** Singleton holder for lambdas */
internal object `ComposableSingletons$PieChartKt` {
    @Suppress("ktlint-rules:property-naming")
    val `lambda$-590048305`: @Composable (Int) -> Unit = {}

    /**
     * Receives padding inside a BoxScope but emits no content, so the padding value is never
     * applied.
     */
    @Suppress("ktlint-rules:property-naming")
    val `lambda$632834542`: @Composable BoxScope.(PaddingValues) -> Unit = {}

    /**
     * The index parameter is unused, so every index gets an identical straight connector.
     */
    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1146058035`: @Composable LabelConnectorScope.(Int) -> Unit = { index -> StraightLineConnector() }

    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1176508223`: @Composable (Int) -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$621148811`: @Composable BoxScope.(PaddingValues) -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$777273919`: @Composable LabelConnectorScope.(Int) -> Unit = { index -> StraightLineConnector() }

    @Suppress("ktlint-rules:property-naming")
    val `lambda$1338117308`: @Composable BoxScope.(PaddingValues) -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$662189988`: @Composable (Int) -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$-673045991`: @Composable BoxScope.(PaddingValues) -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$1526996592`: @Composable LabelConnectorScope.(Int) -> Unit = { index -> StraightLineConnector() }

    /**
     * Takes no parameters and renders nothing.
     */
    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1041947127`: @Composable () -> Unit = {}

    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1828069902`: @Composable (Int) -> Unit = {}

    /**
     * Like the other connector lambdas, the output does not depend on the index.
     */
    @Suppress("ktlint-rules:property-naming")
    val `lambda$-1999177054`: @Composable LabelConnectorScope.(Int) -> Unit = { index -> StraightLineConnector() }
}
