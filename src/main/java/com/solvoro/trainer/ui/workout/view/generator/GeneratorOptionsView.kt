/*
 * Builds the Compose screens for setting up the workout generator, all backed by one
 * GeneratorBaseModel. The bottom-sheet dialog, the expanding panel and the sheet column each
 * render GeneratorOptionsView, which places the Options layout inside the Generator tooltip. Every
 * field reads model.state and writes an edited copy back, either by assigning model.state or
 * through model.updateOptions. Level, exercise-difficulty and workout edits then call a model
 * refresh method right after the write. Generate buttons can go through an overwrite confirmation,
 * and the True AI chip sends free users to a pro offer instead.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.solvoro.trainer.ui.workout.view.generator

import com.solvoro.trainer.ui.workout.elements.ElementImage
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
import telmeto.shared.generated.resources.workout
import telmeto.shared.generated.resources.create_workout
import telmeto.shared.generated.resources.create_workout_create_with_overwrite
import telmeto.shared.generated.resources.desc_filter_true_ai_icon
import telmeto.shared.generated.resources.true_ai_beta
import telmeto.shared.generated.resources.true_ai_filter_info
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.ui.unit.dp
import com.solvoro.trainer.ui.common.BottomControlsSpacer
import com.solvoro.trainer.ui.tooltips.TrainerTooltip
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import com.solvoro.trainer.ui.common.InfoIcon
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import com.solvoro.trainer.model.workout.entities.DifficultyLevel
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.SimpleCard
import com.solvoro.trainer.ui.widgets.level.DifficultyLevelEdit
import com.solvoro.trainer.ui.widgets.level.LevelEdit
import telmeto.shared.generated.resources.add_rests
import androidx.compose.material3.Slider
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.ui.common.DurationIcon
import telmeto.shared.generated.resources.duration
import androidx.compose.foundation.border
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.ui.widgets.categories.CategoriesSelectField
import com.solvoro.trainer.ui.widgets.equipment.EquipmentWithEmptySelectField
import telmeto.shared.generated.resources.exercises_options
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.ui.widgets.muscles.MusclesSelectDialog
import org.jetbrains.compose.resources.vectorResource
import telmeto.shared.generated.resources.ic_body
import androidx.compose.material3.RangeSlider
import androidx.compose.ui.text.style.TextOverflow
import com.solvoro.trainer.ui.widgets.level.difficultyLevelColor
import com.solvoro.trainer.ui.widgets.level.difficultyLevelStr
import telmeto.shared.generated.resources.exercises_difficulty
import androidx.compose.material3.ExperimentalMaterial3Api
import kotlin.ranges.ClosedFloatingPointRange
import telmeto.shared.generated.resources.exercises_count
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.model.workout.entities.Exercise
import telmeto.shared.generated.resources.exercises_to_use
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.solvoro.trainer.model.res.ImageResource
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.ui.workout.elements.categoryImage
import org.jetbrains.compose.resources.StringResource
import telmeto.shared.generated.resources.load_preset
import telmeto.shared.generated.resources.preset_muscle_ups
import telmeto.shared.generated.resources.preset_pull_ups
import telmeto.shared.generated.resources.preset_push_pull
import telmeto.shared.generated.resources.preset_push_ups
import telmeto.shared.generated.resources.preset_true_cali

/**
 * Shows the generator options in a fully expanded modal sheet, with the generate button pinned at
 * the bottom. Here askOverwrite only changes the button label: onGenerate is passed straight to
 * the button with no confirmation step.
 */
@Composable
fun GeneratorOptionsDialog(
    modifier: Modifier = Modifier,
    model: GeneratorBaseModel,
    askOverwrite: Boolean,
    onGenerate: () -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismissing calls model.saveState() before the caller's onDismiss, so the model is asked to
    // save its state before the caller reacts.
    ModalBottomSheet(
        modifier = modifier,
        onDismissRequest = {
            model.saveState()
            onDismiss()
        },
        sheetState = state,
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
                    stringResource(Res.string.workout),
                    model.workout.value,
                    { picked ->
                        model.workout.value = picked
                        // The picked workout is stored before this call, so updateCanGenerate runs
                        // against the new value.
                        model.updateCanGenerate()
                    },
                    WorkoutElement::class,
                    model,
                )

                // Direct generation
                GeneratorOptionsView(model)
            }
        },
    )
}

/**
 * Filter-style chip for the True AI option. Its selected look mirrors enabled, and the info button
 * inside shows the feature explanation.
 */
@Composable
fun TrueAIButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
    // Local flag that keeps the pro offer shown across recompositions.
    val openPay = remember { mutableStateOf(false) }
    // Free users get the pro offering instead of the action
    val onClickInternal = {
        if (AppState.userMode() == UserMode.Free) {
            openPay.value = true
        } else {
            // The user mode is read at the moment of the tap, so a change of mode takes effect on
            // the next tap.
            onClick()
        }
    }
    ElementFilterChip(
        modifier = modifier,
        onClick = onClickInternal,
        filterLabel = stringResource(Res.string.true_ai_beta),
        selected = enabled,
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
    // The offer is composed only while the flag is set. Its onDismiss clears the flag, which
    // removes the offer on the next recomposition.
    if (openPay.value) {
        OfferProFeature(
            AppState.userMode(),
            ProFeature.TrueAI,
            null,
            onDismiss = { openPay.value = false },
        )
    }
}

/**
 * Three equal-weight columns: an empty spacer on the left, an empty card in the middle, and the
 * generate button aligned to the right edge. The button therefore takes the right third of the
 * row.
 */
@Composable
private fun GeneratorOptionsDialogRow(
    isGenerating: Boolean,
    onGenerate: () -> Unit
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Card(
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier.padding(top = 2.dp)
            ) { }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // isGenerating is passed as askOverwrite, so when it is true the button asks for
            // confirmation before onGenerate runs.
            GenerateButton(
                Modifier.padding(end = 4.dp),
                askOverwrite = isGenerating,
                onClick = onGenerate,
            )
        }
    }
}

/**
 * Options view followed by BottomControlsSpacer, for use inside a column-scoped sheet body.
 */
@Composable
fun ColumnScope.GeneratorOptionsDialogSheet(model: GeneratorBaseModel) {
    GeneratorOptionsView(model)
    BottomControlsSpacer()
}

/**
 * Shows the options only while expanded. animateContentSize on the column animates the height
 * change over 300 ms with LinearOutSlowInEasing whenever the options are added or removed.
 */
@Composable
fun GeneratorOptionsExpanding(
    modifier: Modifier = Modifier,
    model: GeneratorBaseModel,
    expanded: Boolean
) {
    Column(
        modifier = modifier
            .animateContentSize(
                animationSpec = tween(300, easing = LinearOutSlowInEasing)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Collapsing removes the options from composition entirely, so their remembered local
        // state is dropped, such as an open muscles dialog or exercises picker.
        if (expanded) {
            GeneratorOptionsView(model)
        }
    }
}

/**
 * Single entry point for the options layout. The whole layout is the target of the Generator
 * tooltip, and the info icon inside Options starts the tooltip sequence.
 */
@Composable
fun GeneratorOptionsView(
    model: GeneratorBaseModel
) {
    model.tooltips.Tooltip(
        TrainerTooltip.Generator
    ) {
        Options(model)
    }
}

// When askOverwrite is set, a confirmation dialog is shown before onClick runs.
@Composable
fun GenerateButton(
    modifier: Modifier = Modifier,
    askOverwrite: Boolean,
    onClick: () -> Unit,
) {
    // Holds whether the overwrite confirmation dialog is open.
    val confirmOverwrite = remember { mutableStateOf(false) }
    // Keyed on askOverwrite and onClick, so the cached lambda never runs with an outdated flag or
    // callback.
    val modifiedOnClick = remember(askOverwrite, onClick) {
        {
            if (askOverwrite) {
                confirmOverwrite.value = true
            } else {
                onClick()
            }
        }
    }
    // Resolves to the overload without askOverwrite, which draws the plain button with the wrapped
    // click.
    GenerateButton(modifier, onClick = modifiedOnClick)
    if (confirmOverwrite.value) {
        // Confirming clears the flag before running onClick, so the dialog closes even if onClick
        // throws.
        val modifiedOnConfirm = remember(onClick) {
            {
                confirmOverwrite.value = false
                onClick()
            }
        }
        // Dismissing the dialog or pressing cancel only clears the flag, and onClick does not run.
        AlertDialog(
            onDismissRequest = { confirmOverwrite.value = false },
            confirmButton = {
                Button(onClick = modifiedOnConfirm) {
                    GeneratorOptionsViewComposables.generateButtonText(this)
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmOverwrite.value = false }) {
                    GeneratorOptionsViewComposables.cancelButtonText(this)
                }
            },
            title = {
                GeneratorOptionsViewComposables.overwriteTitle()
            }
        )
    }
}

/**
 * Plain generate button. enabled defaults to true, and the label comes from
 * GeneratorOptionsViewComposables.
 */
@Composable
fun GenerateButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        GeneratorOptionsViewComposables.generateButtonContent(this)
    }
}

/**
 * Options layout from top to bottom: the levels row with an info icon, the duration row, and the
 * bordered exercises section.
 */
@Composable
private fun Options(
    model: GeneratorBaseModel
) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Levels(
                model,
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
                    .weight(1f)
            )
            // Starts the tooltip sequence. remember(model) keeps one lambda per model instance
            // instead of a new one on every recomposition.
            InfoIcon(Modifier.padding(start = 4.dp), onClick = remember(model) {
                {
                    model.tooltips.startShowing()
                }
            })
        }
        Duration(model)
        ExercisesOptionsSection(model)
    }
}

/**
 * Two equal-weight fields, each inside its own tooltip box: the user level and the workout
 * difficulty.
 */
@Composable
private fun Levels(model: GeneratorBaseModel, modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.tooltips.TpBox(TrainerTooltip.GeneratorLevel, Modifier.weight(1f)) {
            LevelEdit(
                modifier = Modifier,
                level = model.state.level,
                onChanged = { updatedValue ->
                    // Only a real change updates the state and re-rates the exercises
                    if (model.state.level != updatedValue) {
                        model.state = model.state.copy(level = updatedValue)
                        // Runs after the new level is written to state, so the re-rating sees the
                        // updated level.
                        model.updateExercisesDifficulty()
                    }
                }
            )
        }
        model.tooltips.TpBox(TrainerTooltip.GeneratorDifficulty, Modifier.weight(1f).padding(start = 4.dp)) {
            // The stored difficulty is an Int. It is converted to DifficultyLevel for the editor
            // and back through value on change. Unlike level, a difficulty change is written even
            // when unchanged and triggers no refresh call.
            DifficultyLevelEdit(
                modifier = Modifier,
                level = DifficultyLevel.fromInt(model.state.difficulty),
                onChanged = { updatedValue ->
                    model.state = model.state.copy(difficulty = updatedValue.value)
                }
            )
        }
    }
}

/**
 * The duration slider takes the free width, and the add-rests checkbox wraps its content at the
 * end of the row.
 */
@Composable
private fun Duration(model: GeneratorBaseModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        model.tooltips.TpBox(TrainerTooltip.GeneratorDuration, Modifier.weight(1f)) {
            DurationSlider(model = model)
        }
        model.tooltips.TpBox(TrainerTooltip.GeneratorRest, Modifier.wrapContentWidth()) {
            // Toggling writes addRests straight into a copy of the state, with no further model
            // call.
            LabelledCheckBox(
                modifier = Modifier.padding(start = 8.dp),
                checked = model.state.addRests,
                onCheckedChange = { model.state = model.state.copy(addRests = it) },
                label = stringResource(Res.string.add_rests)
            )
        }
    }
}

/**
 * Wraps the public DurationSlider in another SimpleCard so a caller-supplied modifier can be
 * applied to the outer card.
 */
@Composable
private fun DurationSlider(modifier: Modifier = Modifier, model: GeneratorBaseModel) {
    SimpleCard(
        modifier = modifier
    ) {
        // A positional model argument can only match the public overload, because this overload
        // takes a Modifier first.
        DurationSlider(model)
    }
}

/**
 * Slider that edits model.state.duration. The state holds seconds, while the slider and its bounds
 * work in minutes.
 */
@Composable
fun DurationSlider(model: GeneratorBaseModel) {
    SimpleCard {
        Row(
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The text is formatted from the stored seconds, so it shows the saved duration
            // exactly.
            val durationText = DateTimeUtils.getMinutesAndSecondsString(model.state.duration)
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(Res.string.duration) + ":")
                Row {
                    DurationIcon()
                    Text(durationText)
                }
            }
            // One slider step per half minute between the bounds.
            val steps = model.maxDuration - model.minDuration
            // The thumb sits at seconds / 60, so 1500 s appears at 25.0. With minDuration 10 and
            // maxDuration 40, steps is 30, and 2 * 30 - 1 = 59 steps give 61 stops 0.5 minutes
            // apart. Each move is converted back to seconds through durationInSeconds. maxDuration
            // must exceed minDuration, or the step count would be negative.
            Slider(
                value = model.state.duration / 60f,
                onValueChange = remember(model) {
                    { minutes: Float ->
                        model.state = model.state.copy(duration = GeneratorBaseModel.durationInSeconds(minutes))
                    }
                },
                valueRange = model.minDuration.toFloat()..model.maxDuration.toFloat(),
                steps = (2 * steps - 1).toInt()
            )
        }
    }
}

// Exercises options of the generator: a bordered column with the preset,
// difficulty, count, muscles, categories, equipment and filter fields.
@Composable
private fun ExercisesOptionsSection(model: GeneratorBaseModel) {
  // Draws a 2 dp rounded border in the secondary colour around all exercise fields.
  Column(
    modifier =
      Modifier.fillMaxWidth()
        .padding(top = 8.dp)
        .border(2.dp, MaterialTheme.colorScheme.secondary, RoundedCornerShape(8.dp)),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // The title takes the remaining width, which pushes the preset button to the right edge.
    Row(verticalAlignment = Alignment.CenterVertically) {
      Text(
        text = stringResource(Res.string.exercises_options),
        modifier = Modifier.padding(start = 8.dp).weight(1f),
        fontWeight = FontWeight.Bold,
      )
      model.tooltips.TpBox(TrainerTooltip.GeneratorPreset) { PresetSelectField(model = model) }
    }
    model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseDifficulty) {
      ExercisesDifficulty(model = model)
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
      // The count slider takes the free width, and the muscles chip sits beside it.
      model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseCount, Modifier.weight(1f)) {
        exercisesOptionsContent(model)
      }
      model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseMuscles, Modifier.padding(start = 4.dp)) {
        MusclesSelectField(model = model)
      }
    }
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
      model.tooltips.TpBox(
        TrainerTooltip.GeneratorExerciseCategories,
        Modifier.padding(start = 4.dp).weight(1f),
      ) {
        // Categories are stored as a set and turned into a list for the picker.
        val categories = model.state.exercises.categories.toList()
        // Inside updateOptions, it still refers to the picker's DistinctList, because the inner
        // lambda names its parameter options. The list is converted to a set, and that set
        // replaces the stored categories.
        val onChange: (DistinctList<Category>) -> Unit = remember(model) {
                { model.updateOptions { options -> options.copy(categories = it.toSet()) } }
            }
        CategoriesSelectField(modifier = Modifier, alreadySelected = categories, onCategoriesSelected = onChange)
      }
      model.tooltips.TpBox(
        TrainerTooltip.GeneratorExerciseEquipment,
        Modifier.padding(start = 4.dp).weight(1f),
      ) {
        val equipment = model.state.exercises.equipment.toList()
        // Null entries in the stored equipment are dropped before being shown as selected. The
        // picker's result replaces the whole equipment set.
        EquipmentWithEmptySelectField(
          modifier = Modifier,
          selectedEquipment = equipment.filterNotNull(),
          onEquipmentSelected = remember(model) {
                { model.updateOptions { options -> options.copy(equipment = it.toSet()) } }
            },
        )
      }
    }
    model.tooltips.TpBox(TrainerTooltip.GeneratorExerciseFilter, Modifier.padding(start = 4.dp)) {
      Exercises(model = model)
    }
  }
}

/**
 * Body-icon chip that toggles the muscles dialog. The chip appears selected whenever at least one
 * muscle is chosen.
 */
@Composable
private fun MusclesSelectField(
    model: GeneratorBaseModel,
) {
    val showDialog = remember { mutableStateOf(false) }

    val modifier = Modifier.padding(end = 8.dp)

    val iconsSet = vectorResource(Res.drawable.ic_body)
    ElementFilterChip(
        modifier = modifier,
        onClick = remember { {
            showDialog.value = !showDialog.value
        } },
        selected = model.state.exercises.muscles.isNotEmpty(),
        imageVector = iconsSet,
        contentDescription = "Select muscles",
    )

    if (showDialog.value) {
        val muscles = model.state.exercises.muscles
        // Each callback reads the options inside updateOptions, so it edits the current muscles
        // rather than the set captured when the dialog opened.
        val onMusclesAdd = remember(model) { { muscle: Muscles ->
            model.updateOptions { options ->
                options.copy(
                    muscles = options.muscles + muscle
                )
            }
        } }
        val onMusclesRemove = remember(model) { { muscle: Muscles ->
            model.updateOptions { options ->
                options.copy(
                    muscles = options.muscles - muscle
                )
            }
        } }
        // Clearing replaces the muscles with an empty set, which also returns the chip to its
        // unselected look.
        val onMusclesClear = remember(model) { {
            model.updateOptions { options ->
                options.copy(
                    muscles = emptySet()
                )
            }
        } }
        val onDismiss = remember { { showDialog.value = false } }
        MusclesSelectDialog(
            selected = muscles,
            onTouch = onMusclesAdd,
            onRemoved = onMusclesRemove,
            onClear = onMusclesClear,
            onDismiss = onDismiss,
        )
    }
}

// Exercises difficulty row: a label, the minimum and maximum difficulty levels,
// and a range slider that edits the difficulty range of the exercises options.
@Composable
private fun ExercisesDifficulty(model: GeneratorBaseModel) {
    Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        val difficulty = model.state.exercises.difficulty
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = "${stringResource(Res.string.exercises_difficulty)}:")
            Row(verticalAlignment = Alignment.Top) {
                // Difficulty is a Pair of percentages. Each end is mapped to a DifficultyLevel for
                // its label and colour.
                val (d1, d2) = difficulty
                val lvl1 = DifficultyLevel.fromIntPercent(d1)
                val lvl2 = DifficultyLevel.fromIntPercent(d2)
                Text(text = difficultyLevelStr(lvl1), color = difficultyLevelColor(lvl1), overflow = TextOverflow.Ellipsis,
                    maxLines = 1, style = MaterialTheme.typography.labelMedium)
                Text(text = "-", maxLines = 1, style = MaterialTheme.typography.labelMedium)
                Text(text = difficultyLevelStr(lvl2), color = difficultyLevelColor(lvl2), overflow = TextOverflow.Ellipsis,
                    maxLines = 1, style = MaterialTheme.typography.labelMedium)
            }
        }
        // The range 0..100 with 19 steps gives 21 stops 5 apart (0, 5, … 100), so toInt keeps the
        // exact stop value; for example, 35f becomes 35. updateExercisesAdditionalFilter runs on
        // every drag change, after the new range is written.
        RangeSlider(modifier = Modifier.weight(2f), valueRange = 0f..100f, steps = 19,
            value = difficulty.first.toFloat() .. difficulty.second.toFloat(),
            onValueChange = {
                model.state = model.state.copy(exercises = model.state.exercises.copy(difficulty =
                    Pair(it.start.toInt(), it.endInclusive.toInt())))
                model.updateExercisesAdditionalFilter()
            }
        )
    }
}

// Lays out the exercises count: a label, the current range, and a range slider
// that updates the chosen range in the model.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExercisesCount(model: GeneratorBaseModel, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // with makes the count Pair's first and second available as the lower and upper bound.
        with(model.state.exercises.count) {
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(text = stringResource(Res.string.exercises_count) + ":")
                Text(text = "$first-$second")
            }
            // Keyed only on model. It reads model.state.exercises when called, so the other
            // exercise options are copied as they are at that moment.
            val onRangeChange: (ClosedFloatingPointRange<Float>) -> Unit = remember(model) {
                {
                    val options = model.state.exercises.copy(count = it.start.toInt() to it.endInclusive.toInt())
                    model.state = model.state.copy(exercises = options)
                }
            }
            // The range 1..maxExercisesCount with maxExercisesCount - 2 steps puts a stop on every
            // whole number. For example, 10 gives 8 steps and stops 1 to 10. maxExercisesCount
            // must be at least 2 for the step count to stay non-negative.
            RangeSlider(
                value = first.toFloat()..second.toFloat(),
                onValueChange = onRangeChange,
                modifier = Modifier.weight(2f),
                valueRange = 1f.. model.maxExercisesCount.toFloat(),
                steps = model.maxExercisesCount - 2
            )
        }
    }
}

/**
 * Summary card of the exercises the generator may use. Tapping it opens a picker that edits the
 * stored tags.
 */
@Composable
private fun Exercises(model: GeneratorBaseModel) {
    var showExercises by remember { mutableStateOf(false) }
    // The count and the display list are local state, filled by the effect below rather than
    // computed during composition.
    val countToGenerateState = remember { mutableStateOf(0) }
    val exercisesToDisplay = remember { mutableStateOf(listOf<Exercise>()) }
    // Lifecycle-aware collection stops updating the value while the lifecycle is below STARTED.
    val elements by model.exercisesHolder.elements.collectAsStateWithLifecycle()
    val filtered = elements.filtered
    // Selected exercises are listed first; the count covers only the selected ones.
    LaunchedEffect(filtered, model.state.exercises) {
        // Sorting booleans in descending order puts true first. sortedByDescending is stable, so
        // exercises keep their original order within each group.
        exercisesToDisplay.value = elements.filtered.sortedByDescending { model.isSelected(it) }
        countToGenerateState.value = elements.filtered.count { model.isSelected(it) }
    }

    SimpleCard(Modifier.fillMaxWidth().padding(8.dp).clickable { showExercises = true }) {
        val countToGenerate = countToGenerateState.value
        val text = stringResource(Res.string.exercises_to_use)
        // Renders the count, two spaces, then the label and a colon, for example "3  label: ".
        Text("$countToGenerate  $text: ", Modifier.padding(4.dp))
        LazyRow(Modifier.padding(4.dp)) {
            val exercises = exercisesToDisplay.value
            items(exercises) { exercise ->
                ElementImage(exercise, Modifier.padding(horizontal = 4.dp).height(60.dp))
            }
        }
    }
    if (showExercises) {
        // The picker receives the currently filtered exercises and the stored tags as its
        // preselection. Its result replaces the tags set, and closing the picker only hides it.
        val tags = elements.filtered
        val preselectExerciseTags = model.state.exercises.tags.toList()
        ExercisesPicker(
            Modifier, tags, preselectExerciseTags, { showExercises = false }, {
                model.state = model.state.copy(exercises = model.state.exercises.copy(tags = it.toSet()))
            }
        )
    }
}

/**
 * Delegates to ExercisesCount with the default modifier.
 */
@Composable
private fun exercisesOptionsContent(model: GeneratorBaseModel) {
    ExercisesCount(model = model)
}

@Composable
private fun PresetSelectField(
    model: GeneratorBaseModel,
) {
    // Whether the preset dropdown is open. The button only opens it, and the menu closes on
    // dismiss or after a pick.
    var expanded by remember { mutableStateOf(false) }
    Button(
        onClick = { expanded = true },
        modifier = Modifier.padding(end = 8.dp),
    ) {
        GeneratorOptionsViewComposables.loadPresetButtonContent(this)
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { expanded = false },
        modifier = Modifier.padding(end = 8.dp),
    ) {
        Text(
            modifier = Modifier.padding(8.dp),
            text = stringResource(Res.string.load_preset),
            style = MaterialTheme.typography.titleMedium,
        )
        // One menu item per ExercisesPresets entry, in declaration order. Picking an item closes
        // the menu first and then calls model.loadPreset with that preset.
        ExercisesPresets.entries.forEach { preset ->
            DropdownMenuItem(
                text = {
                    val icons = remember(preset) { presetIcons(preset) }
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Each preset shows its category images at 24 dp, loaded by AsyncImage
                        // with crossfade, followed by its label. The enum name serves as the image
                        // description.
                        icons.forEach { image ->
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(image)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = preset.name,
                                modifier = Modifier.size(24.dp),
                            )
                        }
                        Text(text = stringResource(presetString(preset)))
                    }

                },
                onClick = {
                    expanded = false
                    model.loadPreset(preset)
                },
            )
        }
    }
}

/**
 * Maps each preset to its category images, and PushPull shows both Push and Pull. The when has no
 * else branch, so a new ExercisesPresets entry fails to compile until it is added here and in
 * presetString.
 */
private fun presetIcons(preset: ExercisesPresets): List<ImageResource> {
    return when (preset) {
        ExercisesPresets.TrueCali -> listOf(categoryImage(Category.Strength))
        ExercisesPresets.PullUps -> listOf(categoryImage(Category.Pull))
        ExercisesPresets.PushUps -> listOf(categoryImage(Category.Push))
        ExercisesPresets.PushPull -> listOf(categoryImage(Category.Push), categoryImage(Category.Pull))
        ExercisesPresets.MuscleUps -> listOf(categoryImage(Category.MuscleUps))
    }
}

/**
 * Label resource for each preset. It must list the same entries as presetIcons.
 */
private fun presetString(preset: ExercisesPresets): StringResource = when (preset) {
    ExercisesPresets.TrueCali -> Res.string.preset_true_cali
    ExercisesPresets.PullUps -> Res.string.preset_pull_ups
    ExercisesPresets.PushUps -> Res.string.preset_push_ups
    ExercisesPresets.PushPull -> Res.string.preset_push_pull
    ExercisesPresets.MuscleUps -> Res.string.preset_muscle_ups
}
