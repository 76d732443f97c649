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
 * Holds the composable lambdas created within FlowLegend.kt as shared singletons.
 */
object `ComposableSingletons$FlowLegendKt` {
    internal val `lambda$459279876`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(459279876, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):FlowLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(459279876, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$FlowLegendKt.lambda\$459279876.<anonymous> (FlowLegend.kt:31)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$1553543270`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(1553543270, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):FlowLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1553543270, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$FlowLegendKt.lambda\$1553543270.<anonymous> (FlowLegend.kt:32)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$1542578938`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(1542578938, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):FlowLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1542578938, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$FlowLegendKt.lambda\$1542578938.<anonymous> (FlowLegend.kt:50)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit

    internal val `lambda$1105005784`: LegendScope.(Int, Composer, Int) -> Unit =
        composableLambdaInstance(1105005784, false, fun LegendScope.(index: Int, composer: Composer, changed: Int) {
            sourceInformation(composer, "CN(it):FlowLegend.kt#b0jnoi")
            if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(1105005784, changed, -1, "io.github.zenredor.core.legend.ComposableSingletons\$FlowLegendKt.lambda\$1105005784.<anonymous> (FlowLegend.kt:51)")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }) as LegendScope.(Int, Composer, Int) -> Unit
}
