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
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.global_post_select_media_title

object `ComposableSingletons$MediaSelectDialogKt` {
    /**
     * Declared before the lambda that uses it as Card content, because properties initialize top
     * to bottom.
     */
    internal val `lambda$1875785495`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        key = 1875785495,
        tracked = false,
        block = @Composable fun ColumnScope.() {
            // Reads from the composeapp resource set, unlike the other select dialogs, which read
            // from shared.
            Text(
                stringResource(
                    resource = Res.string.global_post_select_media_title
                ),
                modifier = Modifier.padding(
                    horizontal = 16.dp, vertical = 4.dp
                )
            )
        }
    ) as @Composable ColumnScope.() -> Unit

    /**
     * The key must stay distinct from the other lambdas because it identifies this block's
     * composition group.
     */
    internal val `lambda$_932275675`: @Composable () -> Unit = composableLambdaInstance(
        key = -932275675,
        tracked = false,
        block = @Composable fun() {
            Card(
                modifier = Modifier.padding(
                    top = 2.dp
                ), shape = RoundedCornerShape(
                    size = 4.dp
                ), content = `lambda$1875785495`
            )
        }
    ) as @Composable () -> Unit
}
