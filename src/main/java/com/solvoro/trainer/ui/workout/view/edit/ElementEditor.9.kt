package com.solvoro.trainer.ui.workout.view.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.ActionItem
import com.solvoro.trainer.ui.common.OverflowMode
import com.solvoro.trainer.ui.theme.TrueColors
import com.solvoro.trainer.ui.workout.action.SaveElementButton
import com.solvoro.trainer.ui.workout.action.SaveMode
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_save
import telmeto.shared.generated.resources.clear

/**
 * Adds to the receiver and returns that same list, so these calls can be chained. It must run in
 * composition because it reads resources and collects state.
 */
@Composable
fun MutableList<ActionItem>.addSaveAction(model: EditableElementViewModel<*>): MutableList<ActionItem> = also {
    // Reading through the delegate inside the click lambda uses the element's value at the moment
    // of the press, not the one present when the action was built.
    val element by model.element.collectAsStateWithLifecycle()
    it.add(
        ActionItem(
            description = stringResource(Res.string.action_save),
            color = TrueColors.darkGreen,
            overflowMode = OverflowMode.NEVER_OVERFLOW,
            content = {
                // An element that already exists asks how to save; a new one is created directly.
                SaveElementButton(Modifier.padding(start = 8.dp), onSaveAction = {
                    if (element.exists()) {
                        model.askSave(true)
                    } else {
                        model.trySave(SaveMode.CreateNew)
                    }
                })
            },
            onClick = {}
        )
    )
}

@Composable
fun MutableList<ActionItem>.addClearAction(model: EditableElementViewModel<*>): MutableList<ActionItem> = also {
    it.add(
        ActionItem(
            description = stringResource(Res.string.clear),
            icon = Icons.Default.Refresh,
            color = TrueColors.red,
            overflowMode = OverflowMode.NEVER_OVERFLOW,
            onClick = {
                if (model.content.value.isNotEmpty()) {
                    // Empty content is left alone, so clearing is only requested when there is
                    // something to clear.
                    model.askClear(true)
                }
            }
        )
    )
}
