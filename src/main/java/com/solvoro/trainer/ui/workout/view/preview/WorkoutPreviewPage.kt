/*
 * Draws the preview for an element being edited: a task list whose header holds generator
 * controls, the element's name, description, level, estimated duration, equipment and categories,
 * a muscles panel and a toggle for detailed rows. The public entry collects the element from the
 * view model's state flow and passes it with its content to the stateless list, so the screen
 * redraws whenever the element changes. Sharing sits beside the list: a flag on the preview view
 * model opens a directory picker, export runs on the chosen path, and error or success text stored
 * in the same view model is shown in dialogs that clear it to close.
 */
package com.solvoro.trainer.ui.workout.view.preview

import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.TaskInfo
import com.solvoro.trainer.model.workout.workout.DurationEstimator
import com.solvoro.trainer.ui.common.PlainViewButton
import com.solvoro.trainer.ui.widgets.level.ElementLevelView
import com.solvoro.trainer.ui.widgets.muscles.MusclesExpanding
import com.solvoro.trainer.ui.workout.elements.ElementInfoDialog
import com.solvoro.trainer.ui.workout.elements.EstimatedDurationView
import com.solvoro.trainer.ui.workout.elements.TasksLazyListDetailed
import com.solvoro.trainer.ui.workout.elements.filtering.ElementFilterChip
import com.solvoro.trainer.ui.workout.view.EditableElementViewModel
import com.solvoro.trainer.ui.workout.view.generator.GenerateButton
import com.solvoro.trainer.ui.workout.view.generator.GeneratorOptionsExpanding
import com.solvoro.trainer.ui.workout.view.generator.TrueAIButton
import com.solvoro.trainer.ui.workout.elements.EquipmentAndCategories

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.path
import io.github.vinceglb.filekit.dialogs.compose.rememberDirectoryPickerLauncher

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.data_shared
import telmeto.shared.generated.resources.ic_body
import telmeto.shared.generated.resources.muscles
import telmeto.shared.generated.resources.weve_encountered_error

/**
 * The list goes inside the Column, while ShareSection is emitted in the caller's scope after it;
 * ShareSection adds no layout of its own beyond the AlertDialogs, which open as separate dialog
 * windows.
 */
@Composable
fun <T : ElementInfo> ElementPreviewContent(
    model: EditableElementViewModel<T>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ContentPreviewList(model)
    }

    ShareSection(model)
}

@Composable
private fun <T : ElementInfo> ContentPreviewList(model: EditableElementViewModel<T>) {
    // Each new element from the flow recomposes this function, and getElementContent is called
    // again with that element, so the header and tasks always match the current value.
    val element by model.element.collectAsStateWithLifecycle()
    ContentPreviewList(
        element = element,
        content = model.getElementContent(element),
        header = {
            Column {
                Generator(model)
                ElementPreviewHeader(element)
            }
        }
    )
}

@Composable
fun ElementPreviewHeader(
    element: ElementInfo
) {
    // Empty name or description strings are skipped entirely rather than drawn as blank rows.
    if (element.name.value.isNotEmpty()) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = element.name.value,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleLarge
        )
    }
    if (element.description.value.isNotEmpty()) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = element.description.value,
            style = MaterialTheme.typography.titleSmall
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weights split the row 1:2, so the level bar takes a third of the width and the
        // duration view the remaining two thirds, pushed to the end.
        ElementLevelView(
            modifier = Modifier.weight(1f),
            width = 100.dp,
            height = 7.dp,
            element = element,
            showText = true
        )
        Column(
            modifier = Modifier
                .weight(2f)
                .padding(start = 8.dp)
        ) {
            EstimatedDurationView(
                duration = DurationEstimator.estimate(element),
                modifier = Modifier.align(Alignment.End)
            )
        }
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        EquipmentAndCategories(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth(),
            categories = element.categories,
            equipment = element.allEquipment
        )
    }
}


@Composable
private fun <T : ElementInfo> Generator(
    model: EditableElementViewModel<T>
) {
    val element by model.element.collectAsStateWithLifecycle()
    // The generator is shown only while exists() is false; once the element exists, the whole
    // block, including its remembered option state, leaves the composition.
    if (!element.exists()) {
        Column {
            // remember without keys keeps the generatorModel read on first composition for as long
            // as this block stays composed.
            val generatorModel = remember { model.generatorModel }
            val showGeneratorOptions = remember { mutableStateOf(false) }
            Row(verticalAlignment = Alignment.CenterVertically) {

                // The button's enabled flag mirrors whether the options panel is open, and each
                // click flips it.
                TrueAIButton(enabled = showGeneratorOptions.value,
                    onClick = { showGeneratorOptions.value = !showGeneratorOptions.value }
                )
                Spacer(Modifier.weight(1f))
                GenerateButton(
                    askOverwrite = model.getElementContent(element).isNotEmpty(),
                    onClick = {
                        generatorModel.prepareAndGenerate {
                            // The element is read from the flow at callback time rather than from
                            // the composed value, so edits made after this frame are kept; every
                            // field is copied from it and only content is replaced by the
                            // generated result before resetElement swaps the whole element in.
                            model.element.value.let { current ->
                                model.resetElement(
                                    model.makeElement(
                                        id = current.id.local,
                                        global = current.id.global,
                                        tag = current.id.tag,
                                        owner = current.id.userId,
                                        name = current.name.value,
                                        description = current.description.value,
                                        level = Level.fromInt(current.level),
                                        categories = current.categories.categories,
                                        muscles = current.muscles,
                                        equipment = current.equipment,
                                        content = it,
                                        media = current.media,
                                        accessAttributes = current.accessAttributes
                                    )
                                )
                            }
                        }
                    })
            }
            GeneratorOptionsExpanding(
                model = generatorModel,
                expanded = showGeneratorOptions.value
            )
        }
    }
}

@Composable
private fun <T : ElementInfo> ShareSection(
    model: EditableElementViewModel<T>
) {
    // Share only registers the picker and its trigger; the two dialogs appear independently
    // whenever their state is non-null.
    Share(model)
    ShowErrorDialog(model = model.previewViewModel)
    ShowDoneMessage(model.previewViewModel)
}

@Composable
private fun <T : ElementInfo> Share(
    model: EditableElementViewModel<T>
) {
    // The callback receives null when no directory is picked and then does nothing. An exception
    // from export is only printed; this catch does not set lastError, so it never reaches the
    // error dialog.
    val launcher = rememberDirectoryPickerLauncher { choosenDir: PlatformFile? ->
        choosenDir?.path?.let { choosenDirPath ->
            try {
                model.previewViewModel.export(
                    directory = choosenDirPath,
                    element = model.element.value
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Reading share.value here subscribes to it. When it becomes true the effect opens the picker
    // and resets it to false, which restarts the effect with a false key that does nothing, so
    // setting the flag to true again opens the picker again.
    LaunchedEffect(model.previewViewModel.share.value) {
        if (model.previewViewModel.share.value) {
            launcher.launch()
            model.previewViewModel.share.value = false
        }
    }
}

@Composable
private fun <T : ElementInfo> ShowErrorDialog(
    model: ElementPreviewViewModel<T>
) {
    // While lastError holds text the dialog stays up; both dismiss and OK set it to null, which
    // removes the dialog on the next recomposition.
    val error = model.lastError.value
    if (error != null) {
        // general error
        AlertDialog(
            onDismissRequest = { model.lastError.value = null },
            confirmButton = {
                Button(onClick = { model.lastError.value = null }) {
                    Text("OK")
                }
            },
            title = { Text(stringResource(Res.string.weve_encountered_error)) },
            text = { Text(error) }
        )
    }
}

@Composable
private fun <T : ElementInfo> ShowDoneMessage(
    model: ElementPreviewViewModel<T>
) {
    // successfullyUsedFile doubles as the visibility flag and the dialog body, and it is cleared
    // the same way as the error.
    val done = model.successfullyUsedFile.value
    if (done != null) {
        AlertDialog(
            onDismissRequest = { model.successfullyUsedFile.value = null },
            confirmButton = {
                Button(onClick = { model.successfullyUsedFile.value = null }) {
                    Text("OK")
                }
            },
            title = { Text(stringResource(Res.string.data_shared)) },
            text = { Text(done) }
        )
    }
}

@Composable
fun ContentPreviewList(
    element: ElementInfo,
    content: List<ElementTask>,
    header: @Composable () -> Unit
) {
    // With no tasks only the header is drawn, so the generator and the element header stay
    // available. The state below is dropped and starts fresh when content comes back.
    if (content.isEmpty()) {
        header()
        return
    }
    // These remembers sit after the early return, so composing them depends on content being
    // non-empty.
    val listExpanded = remember { mutableStateOf(false) }
    val musclesExpanded = remember { mutableStateOf(false) }
    var selectedTask by remember { mutableStateOf<TaskInfo?>(null) }
    val expandable = remember { mutableStateOf(false) }
    // The effect is keyed on element, not content, so expandable is recomputed only when the
    // element changes, using the content passed in that composition. It starts false, so the
    // toggle button stays hidden until the effect has run at least once.
    LaunchedEffect(element) {
        expandable.value = with(ElementTask) { content.isExpandable() }
    }

    // Rows start in compact form because listExpanded is false until the toggle is used.
    TasksLazyListDetailed(
        modifier = Modifier.padding(horizontal = 8.dp),
        tasks = content,
        detailedInfo = listExpanded.value,
        header = {
            header()
            Box(modifier = Modifier.fillMaxWidth()) {
                // The panel gets the normalized involve rate and opens or closes with
                // musclesExpanded, which the chip below flips.
                MusclesExpanding(
                    modifier = Modifier.fillMaxWidth(),
                    involveRate = element.musclesInvolveRate.normalized(),
                    expanded = musclesExpanded.value
                )
                if (expandable.value) {
                    // The button receives the MutableState itself, so it can flip listExpanded
                    // directly without a callback.
                    PlainViewButton(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.TopStart),
                        detailedInfo = listExpanded
                    )
                }
                // The chip and the toggle button are aligned to opposite top corners of the same
                // Box, so they sit over the muscles panel instead of below it.
                ElementFilterChip(
                    modifier = Modifier
                        .padding(start = 4.dp, end = 4.dp)
                        .align(Alignment.TopEnd),
                    onClick = { musclesExpanded.value = !musclesExpanded.value },
                    selected = musclesExpanded.value,
                    leadingIcon = { Icon(painterResource(Res.drawable.ic_body), null) },
                    filterLabel = stringResource(Res.string.muscles)
                )
            }
        },
        onChildElementSelected = { selectedTask = it.toTaskInfo() },
        footer = { }
    )

    selectedTask?.let {
        // No navigator is passed, so the dialog gets null for it.
        ElementInfoDialog(
            info = it,
            onDismiss = { selectedTask = null },
            navigator = null
        )
    }
}
