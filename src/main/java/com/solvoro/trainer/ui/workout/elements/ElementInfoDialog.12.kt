package com.solvoro.trainer.ui.workout.elements

import androidx.compose.runtime.MutableState
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.plan.WorkoutPlan

// Small state-setter functions that the dialog's composables call to store new values in their state.


private fun setGeneralTasks(s: MutableState<List<ElementTask>>, list: List<ElementTask>) { s.value = list }
/**
 * Each setter replaces the whole value; writing value is what lets Compose recompose the
 * composables that read this state, so every change goes through these calls.
 */
private fun setOriginInfo(s: MutableState<ElementInfo>, info: ElementInfo) { s.value = info }
private fun setHeaderStrings(s: MutableState<List<MultiLangString>>, list: List<MultiLangString>) { s.value = list }
private fun setElementPlan(s: MutableState<WorkoutPlan>, plan: WorkoutPlan) { s.value = plan }
private fun setDependencyExercise(s: MutableState<Exercise>, ex: Exercise) { s.value = ex }
private fun setDependencyText(s: MutableState<String>, value: String) { s.value = value }
