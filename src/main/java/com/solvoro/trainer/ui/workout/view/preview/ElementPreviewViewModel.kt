/*
 * Exports a workout element and the user-created items it depends on as a JSON file in a picked
 * directory, reporting progress and outcome through Compose state. export builds the file name,
 * raises inProgress, runs doExport on the IO dispatcher, then lowers inProgress on Main. doExport
 * gathers exercises and routines through the two recursive collectors, serializes them with the
 * workout and writes the bytes.
 */
package com.solvoro.trainer.ui.workout.view.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvoro.trainer.fs.fileSystem
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.export.Data
import com.solvoro.trainer.model.export.DataSerializer
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import io.ktor.utils.io.core.toByteArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ElementPreviewViewModel<T : ElementInfo>: ViewModel() {
    companion object {
        const val ExportFileExtension = "json"

        /**
         * Joins the short date and the time with seconds by an underscore, then strips colons and
         * dots so the label fits in a file name; a time such as 14:05:09 becomes 140509.
         */
        private fun getTimeLabel(): String {
            val now = DateTimeUtils.now()
            return "${DateTimeUtils.shortStr(now.date)}_${
                DateTimeUtils.getTimeStringWithSeconds(
                    now.time
                )
            }"
                .replace(":", "")
                .replace(".", "")
        }
    }

    val share: MutableState<Boolean> = mutableStateOf(false)
    val inProgress: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds the name of the last file written; it stays null until the first successful export.
     */
    val successfullyUsedFile: MutableState<String?> = mutableStateOf<String?>(null)
    val lastError: MutableState<String?> = mutableStateOf<String?>(null)

    fun export(directory: String, element: T) {
        // Built before inProgress is set and outside the try.
        val usedFileName = "${element.type} ${element.name.value} ${getTimeLabel()}.${ExportFileExtension}"
        inProgress.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Any failure is caught here; lastError gets its message, or the exception itself
                // when it has none, and successfullyUsedFile keeps its previous value.
                try {
                    doExport(element, directory, usedFileName)
                    successfullyUsedFile.value = usedFileName
                } catch(e: Exception) {
                    this@ElementPreviewViewModel.lastError.value = e.message ?: e.toString()
                    e.printStackTrace()
                }
            }
            // The catch handles any Exception, so this step runs after both success and failure.
            withContext(Dispatchers.Main) {
                inProgress.value = false
            }
        }
    }

    private fun doExport(element: T, directory: String, fileName: String) {
        // Only a Workout element lands in workouts itself; for an exercise set, for example, the
        // file holds just the user-created exercises found inside it.
        val workouts: List<Workout> = when(element.type) {
            ElementType.Workout -> listOf(element as Workout)
            else -> emptyList()
        }
        val dataService = DbContext().dataService
        val data = Data(
            exercises = getDependentExercises(element).toList(),
            routines = getDependentRoutines(element).toList(),
            workouts = workouts,
        )
        // The serializer is built over the fresh DbContext's dataService and called with deepCopy
        // set; the resulting text is encoded as UTF-8 before writing.
        val data2string = DataSerializer(dataService).serialize(data, deepCopy = true)
        fileSystem.writeToPickedDir(directory, fileName, data2string.toByteArray(Charsets.UTF_8))
    }

    // Collects user-created exercises referenced by the element, walking nested sets and workouts.
    private fun getDependentExercises(element: ElementInfo): Set<Exercise> {
        // A set keeps an exercise reached through several sets or workout entries only once, as
        // far as Exercise equality allows.
        val result = mutableSetOf<Exercise>()
        if (element.type == ElementType.Exercise && element.isUserCreated)
            result.add(element as Exercise)
        if (element is ExercisesSet)
            // Recursion follows nesting, so sets inside sets are walked to any depth.
            element.content.items.forEach { result.addAll(getDependentExercises(it.element)) }
        if (element is Workout)
            element.content.forEach { result.addAll(getDependentExercises(it.element)) }
        return result
    }

    // Collects user-created routines referenced by the element or its workout content.
    private fun getDependentRoutines(element: ElementInfo): Set<Routine> {
        val result = mutableSetOf<Routine>()
        if (element.type == ElementType.Routine && element.isUserCreated)
            result.add(element as Routine)
        // Routines are reached only through workout content; an ExercisesSet is not searched for
        // them.
        if (element is Workout)
            element.content.forEach { result.addAll(getDependentRoutines(it.element)) }
        return result
    }
}
