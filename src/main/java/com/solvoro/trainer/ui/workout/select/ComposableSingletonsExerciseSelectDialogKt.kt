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
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.ui.workout.elements.InfoMenu
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.select_exercise

/**
 * Holds lambdas that capture nothing, so each is built once and reused rather than recreated on
 * every recomposition.
 */
object `ComposableSingletons$ExerciseSelectDialogKt` {
    /**
     * Must stay above the Card lambda: object properties initialize in textual order, so a later
     * declaration would leave content null when that lambda is built.
     */
    internal val `lambda$78676116`: @Composable ColumnScope.() -> Unit = composableLambdaInstance(
        key = 78676116,
        tracked = false,
        block = @Composable fun ColumnScope.() {
            Text(
                stringResource(
                    resource = Res.string.select_exercise
                )
            )
        }
    ) as @Composable ColumnScope.() -> Unit

    internal val `lambda$1649083682`: @Composable () -> Unit = composableLambdaInstance(
        key = 1649083682,
        tracked = false,
        block = @Composable fun() {
            Card(
                modifier = Modifier.padding(
                    top = 2.dp
                ), shape = RoundedCornerShape(
                    size = 4.dp
                ), content = `lambda$78676116`
            )
        }
    ) as @Composable () -> Unit

    /**
     * Receives the element per call instead of capturing it, which lets one shared instance serve
     * every item.
     */
    internal val `lambda$_603494429`: @Composable ColumnScope.(TrainingElement) -> Unit = composableLambdaInstance(
        key = -603494429,
        tracked = false,
        block = @Composable fun ColumnScope.(it: TrainingElement) {
            InfoMenu(it, null)
        }
    ) as @Composable ColumnScope.(TrainingElement) -> Unit
}
