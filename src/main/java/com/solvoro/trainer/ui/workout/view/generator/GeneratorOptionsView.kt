package com.solvoro.trainer.ui.workout.view.generator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.solvoro.trainer.AppState
import com.solvoro.trainer.model.access.ProFeature
import com.solvoro.trainer.model.workout.entities.UserMode
import com.solvoro.trainer.ui.common.ModalBottomSheet
import com.solvoro.trainer.ui.pays.OfferProFeature
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import org.jetbrains.compose.resources.stringResource
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.Workout
import telmeto.shared.generated.resources.create_workout
import telmeto.shared.generated.resources.create_workout_create_with_overwrite
import telmeto.shared.generated.resources.desc_filter_true_ai_icon
import telmeto.shared.generated.resources.true_ai_beta
import telmeto.shared.generated.resources.true_ai_filter_info

/**
 * Bottom sheet for choosing generation options. The button label changes with askOverwrite, and
 * dismissing the sheet saves the model state first.
 */
@Composable
fun GeneratorOptionsDialog(
    modifier: Modifier = Modifier,
    model: GeneratorBaseModel,
    askOverwrite: Boolean,
    onGenerate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet opens fully expanded, with no half-open step.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // saveState runs before onDismiss, so the picks are stored even when the sheet closes without
    // generating.
    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = {
            model.saveState()
            onDismiss()
        },
        state = state,
        bottomContent = {
            Button(
                modifier = Modifier.primaryButtonStyle(),
                onClick = onGenerate,
            ) {
                Text(
                    stringResource(
                        if (askOverwrite) {
                            Res.string.create_workout_create_with_overwrite
                        } else {
                            Res.string.create_workout
                        }
                    ),
                    style = Theme.typography.extended.button,
                )
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.spacedBy(Theme.dimensions.view.paddingS),
            ) {
                // Workout section
                ElementPicker(
                    stringResource(Res.string.Workout),
                    model.workout.value,
                    { picked ->
                        model.workout.value = picked
                        // Whether generation is allowed depends on the picked workout, so it is
                        // rechecked after every pick.
                        model.updateCanGenerate()
                    },
                    WorkoutElement::class,
                    model,
                )

                // Direct generation
                DirectGenerationUi(model)
            }
        },
    )
}

/**
 * The chip's toggle state comes from enabled. The click handler is always set, so Free users can
 * still tap and get the pro offer.
 */
@Composable
fun TrueAIButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    // remember keeps the flag across recompositions, so the offer stays open until it is
    // dismissed.
    val openPay = remember { mutableStateOf(false) }
    // Free users get the pro offering instead of the action
    val onClickInternal = {
        if (AppState.userMode() == UserMode.Free) {
            openPay.value = true
        } else {
            onClick()
        }
    }
    ElementFilterChip(
        modifier = modifier,
        onClick = onClickInternal,
        label = stringResource(Res.string.true_ai_beta),
        toggle = enabled,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = Theme.dimensions.view.paddingM),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Theme.dimensions.view.paddingS),
        ) {
            Icon(
                modifier = Modifier.size(Theme.dimensions.component.icon.small),
                imageVector = VectorIcons.True,
                contentDescription = stringResource(Res.string.desc_filter_true_ai_icon),
            )
            InfoButton {
                Text(
                    stringResource(Res.string.true_ai_filter_info),
                    style = Theme.typography.primary.bodySmall,
                )
            }
        }
    }
    // The user mode is read again here and on every click, not captured once. The offer closes by
    // clearing the flag.
    if (openPay.value) {
        OfferProFeature(
            AppState.userMode(),
            ProFeature.TrueAI,
            null,
            onDismiss = { openPay.value = false },
        )
    }
}
