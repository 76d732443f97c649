/*
 * Supplies the save button and the save-choice dialog used when storing an element. AskSave always
 * offers saving as a new element through onSave(SaveMode.CreateNew). Its second button either
 * reports SaveMode.Overwrite or just calls onDismiss, depending on canOverwrite, and the message
 * text switches along with it. Button contents are held in top-level lambdas, so each composition
 * passes the same instances.
 */
package com.solvoro.trainer.ui.workout.action

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.solvoro.trainer.ui.common.IconCancel
import com.solvoro.trainer.ui.common.IconRefresh
import com.solvoro.trainer.ui.common.SaveIcon
import com.solvoro.trainer.ui.theme.TrueColors
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.action_overwrite
import telmeto.shared.generated.resources.action_save_new
import telmeto.shared.generated.resources.cancel
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.ui.Modifier
import com.solvoro.trainer.ui.common.AppAlertDialog
import telmeto.shared.generated.resources.save_offer
import telmeto.shared.generated.resources.save_offer_read_only

/**
 * Icon-only content for SaveElementButton, so the green save icon alone marks the action.
 */
internal val saveElementSaveIconLambda: @Composable RowScope.() -> Unit = {
    SaveIcon(tint = TrueColors.darkGreen)
}

internal val saveElementOverwriteLambda: @Composable RowScope.() -> Unit = {
    IconRefresh(tint = MaterialTheme.colorScheme.error)
    Text(
        text = stringResource(Res.string.action_overwrite),
        style = MaterialTheme.typography.titleMedium
    )
}

/**
 * Used in place of the overwrite content when canOverwrite is false. The button that carries it
 * calls onDismiss rather than onSave.
 */
internal val saveElementCancelLambda: @Composable RowScope.() -> Unit = {
    IconCancel()
    Text(
        text = stringResource(Res.string.cancel),
        style = MaterialTheme.typography.titleMedium
    )
}

internal val saveElementSaveNewLambda: @Composable RowScope.() -> Unit = {
    Icon(Icons.Default.Add, contentDescription = "add new", tint = TrueColors.darkGreen)
    Text(
        text = stringResource(Res.string.action_save_new),
        style = MaterialTheme.typography.titleMedium
    )
}

@Composable
fun SaveElementButton(modifier: Modifier, onSave: () -> Unit) {
    // Clicks go straight to onSave, and this button does not open AskSave itself.
    Button(onClick = onSave, modifier = modifier, content = saveElementSaveIconLambda)

}

@Composable
fun AskSave(
    canOverwrite: Boolean,
    onSave: (SaveMode) -> Unit,
    onDismiss: () -> Unit
) {
    // Example: canOverwrite false selects save_offer_read_only and pairs it with the cancel
    // button, so the dialog then offers only save-new or close.
    val resource = if (canOverwrite) Res.string.save_offer else Res.string.save_offer_read_only
    // Overwrite is only offered when the element may be changed; otherwise the button just closes the dialog.
    val dismissButton: @Composable () -> Unit = if (canOverwrite) {
        {
            TextButton(onClick = { onSave(SaveMode.Overwrite) }, content = saveElementOverwriteLambda)
        }
    } else {
        {
            TextButton(onClick = onDismiss, content = saveElementCancelLambda)
        }
    }

    // Dismissing from outside the buttons calls onDismiss and never onSave, so no SaveMode is
    // reported in that case.
    AppAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onSave(SaveMode.CreateNew) }, content = saveElementSaveNewLambda)
        },
        dismissButton = dismissButton,
        text = {
            Text(text = stringResource(resource), style = MaterialTheme.typography.titleMedium)
        },
    )
}
