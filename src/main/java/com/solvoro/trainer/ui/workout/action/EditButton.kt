/*
 * Shows an edit floating action button for an editable element and gates the edit action behind
 * two checks. Execute access is looked up in a background coroutine for each element and kept in
 * state. The usage verdict is computed at click time. A failed verdict opens
 * NegativeVerdictDialog, missing execute access opens BuyDialog, and onEdit is called only when
 * both checks pass. Each dialog is driven by its own state flag, and dismissing the dialog clears
 * that flag.
 */
package com.solvoro.trainer.ui.workout.action

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.ui.pays.BuyDialog
import com.solvoro.trainer.ui.workout.ElementUsageVerdict
import com.solvoro.trainer.ui.workout.NegativeVerdictDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.edit

internal val editIconLambda: @Composable () -> Unit = {
    Icon(Icons.Filled.Edit, contentDescription = "Edit")
}

@Composable
fun EditButton(element: ElementInfo, onEdit: () -> Unit) {
    // Non-editable element types render nothing, so no state, access lookup or dialog is set up
    // for them.
    if (!element.type.isEditable()) return

    // Holds the non-Ok verdict from the last click. While it is non-null the dialog is shown, and
    // dismissing it resets the value to null.
    val verdict = remember { mutableStateOf<ElementUsageVerdict?>(null) }
    verdict.value?.let { NegativeVerdictDialog(element, it) { verdict.value = null } }

    val canExecute = remember { mutableStateOf(false) }
    LaunchedEffect(element) {
        // Runs on Dispatchers.Default and runs again when element changes. Until it finishes,
        // canExecute keeps its earlier value, which is false at first. An early click whose
        // verdict is Ok therefore opens the buy dialog.
        canExecute.value = withContext(Dispatchers.Default) { AppState.accessService.getAllowedAccess(element).canExecute() }
    }
    val showBuyMore = remember { mutableStateOf(false) }
    if (showBuyMore.value) {
        BuyDialog(
            element = element,
            onDismiss = { showBuyMore.value = false },
            paywallListener = null
        )
    }

    // A negative verdict is shown first; without execute access the buy offer is shown instead of editing.
    val onEditClick = remember(element, onEdit) {
        {
            val foundVerdict =
                ElementUsageVerdict.checkAbilityToRun(UserService.currentUser(), AppState.accessService, AppState.currentLimits(), element, DbContext().dataService)
            if (foundVerdict != ElementUsageVerdict.Ok) verdict.value = foundVerdict
            else if (!canExecute.value) showBuyMore.value = true
            else onEdit()
        }
    }

    FloatingActionButton(
        onEditClick,
        modifier = Modifier.Companion.padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
        content = {
            Icon(
                Icons.Filled.Edit,
                stringResource(Res.string.edit),
            )
        }
    )
}
