@file:OptIn(InternalComposeApi::class)

package io.github.zenredor.core.legend

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.github.koalaplot.core.legend.LegendScope

/**
 * Holds the composable lambdas created within ColumnLegend.kt as shared singletons.
 */
object `ComposableSingletons$ColumnLegendKt` {
    internal val `lambda$973277623`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(973277623, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(973277623, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$973277623.<anonymous> (ColumnLegend.kt:32)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$1751423125`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(1751423125, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1751423125, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$1751423125.<anonymous> (ColumnLegend.kt:33)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$492249682`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(492249682, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(492249682, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$492249682.<anonymous> (ColumnLegend.kt:34)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$1840538749`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(1840538749, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1840538749, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$1840538749.<anonymous> (ColumnLegend.kt:50)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$193245535`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(193245535, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(193245535, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$193245535.<anonymous> (ColumnLegend.kt:51)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$_186425534`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(-186425534, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):ColumnLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(-186425534, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$ColumnLegendKt.lambda\$-186425534.<anonymous> (ColumnLegend.kt:52)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit
}
