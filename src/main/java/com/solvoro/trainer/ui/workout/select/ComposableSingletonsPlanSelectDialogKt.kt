/*
 * Holds two shared composable lambdas, each created once: one shows the localized workout plans
 * string as padded text, and the other wraps that text in a card with slightly rounded corners.
 * The card lambda reads the text lambda when it composes, so any caller of the card gets the
 * titled card without building new lambdas.
 */
package com.solvoro.trainer.ui.workout.select

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.workout_plans

object `ComposableSingletons$PlanSelectDialogKt` {
    /**
     * The string is looked up through stringResource each time this content composes.
     */
    internal val `lambda$_502317245`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        key = -502317245,
        tracked = false,
        block = @Composable fun ColumnScope.() {
            Text(
                stringResource(
                    resource = Res.string.workout_plans
                ),
                modifier =
                    Modifier.padding(
                        horizontal = 16.dp, vertical = 4.dp
                    )
            )
        }
    ) as @Composable ColumnScope.() -> Unit

    /**
     * Card's content slot takes a ColumnScope receiver, which is why the text lambda above is
     * typed with that receiver.
     */
    internal val `lambda$_2007914287`: @Composable () -> Unit = composableLambdaInstance(
        key = -2007914287,
        tracked = false,
        block = @Composable fun() {
            Card(
                modifier =
                    Modifier.padding(
                        top = 2.dp
                    ),
                shape =
                    RoundedCornerShape(
                        size = 4.dp
                    ),
                content = `lambda$_502317245`
            )
        }
    ) as @Composable () -> Unit
}
