/*
 * Reads the trainer content bundled as JSON assets through IAssetProvider, decodes it with the
 * strict TtJson configuration and turns it into exercises, routines, workouts and plans held in
 * public lists. Content info is decoded while the object is built. loadContent fills the lists in
 * a fixed order because plan validation looks up the standalone workouts. A single broken routine,
 * workout or plan file is printed and skipped, but a failing exercises file stops the rest of the
 * load.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.ContentInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.JsonContentInfo
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MediaFile
import com.solvoro.trainer.model.workout.entities.MediaResolver
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.serialize.JsonPlan
import com.solvoro.trainer.model.workout.serialize.JsonTrainingElement
import com.solvoro.trainer.model.workout.serialize.JsonWorkout
import com.solvoro.trainer.model.workout.workout.Workout

import kotlinx.serialization.decodeFromString

class EmbeddedContentProvider(private val assets: IAssetProvider) {
    companion object {
        private const val ExercisesFile = "exercises.json"
    }

    /**
     * parseFiles replaces exercises, routines and workouts as whole lists. It only appends to
     * plans and planWorkouts, so a second loadContent call adds more copies of every plan.
     */
    var exercises: List<Exercise> = mutableListOf()
    var routines: List<Routine> = mutableListOf()
    var workouts: List<Workout> = mutableListOf()
    var plans: MutableList<WorkoutPlan> = mutableListOf()
    var planWorkouts: MutableList<Workout> = mutableListOf()

    /**
     * This is decoded during construction, so a missing or malformed info.json makes the
     * constructor throw instead of being caught by loadContent.
     */
    val contentInfo = loadContentInfo()

    /**
     * Errors that escape parseFiles are printed and swallowed. The caller gets the same
     * contentInfo either way and must inspect the lists to see what actually loaded.
     */
    fun loadContent(): ContentInfo {
        try {
            parseFiles()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contentInfo
    }

    /**
     * Order matters: validatePlan falls back to the workouts list, so parseWorkouts must run
     * before parsePlans.
     */
    private fun parseFiles() {
        parseExercises()
        parseRoutines()
        parseWorkouts()
        parsePlans()
    }

    private fun loadContentInfo(): ContentInfo {
        val infoString = getFileContent("info.json")
        val serializer = JsonContentInfo.serializer()
        val jInfo = TtJson.strict.decodeFromString(serializer, infoString)
        return ContentInfo(0, jInfo.datetime, jInfo.version)
    }

    /**
     * media.json is read and decoded again on every call; nothing is cached.
     */
    fun getMediaResolver(): MediaResolver {
        return MediaResolver(getMedia())
    }

    fun getMedia(): List<Media> {
        val mediaString = getFileContent("media.json")
        val serializer = MediaFile.serializer()
        val media = TtJson.strict.decodeFromString(serializer, mediaString)
        return media.media
    }

    private fun parsePlans() {
        val plans = listAssets("plans")
        for (plan in plans) {
            // Only entries that do not end in .json are treated as plan folders, each expected to
            // hold plan.json and a workouts subfolder.
            if (!plan.endsWith(".json"))
                try {
                    val planJsonString = getFileContent("plans/$plan/plan.json")
                    val planJsonSerializer = JsonPlan.serializer()
                    val planJson = TtJson.strict.decodeFromString(planJsonSerializer, planJsonString)
                    val workoutsFolder = "plans/$plan/workouts"
                    val planWorkouts = listAssets(workoutsFolder)
                    val workouts = mutableListOf<Workout>()
                    for (workout in planWorkouts) {
                        try {
                            val workoutJson = getFileContent("$workoutsFolder/$workout")
                            val workoutSerializer = JsonWorkout.serializer()
                            val workoutObj = TtJson.strict.decodeFromString(workoutSerializer, workoutJson)
                            // Each plan workout takes the plan's tag, visibility and access level
                            // before conversion, overwriting whatever its own file set.
                            workoutObj.plan = planJson.tag
                            workoutObj.visibility = planJson.visibility
                            workoutObj.accessLevel = planJson.accessLevel

                            val createdWorkout = createWorkout(workoutObj)
                            createdWorkout?.let { workouts.add(it) }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    val convertedPlan = planJson.convert()
                    // Validation runs before anything is added, so a failing plan drops the plan
                    // and all of its workouts together.
                    validatePlan(convertedPlan, workouts)
                    this.plans.add(convertedPlan)
                    this.planWorkouts.addAll(workouts)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }
    }

    /**
     * The schedule must be non-empty, its day numbers must strictly increase starting above -1,
     * and each workout tag must resolve in the plan's own workouts or else in the standalone ones.
     * For days 0, 2, 2 the third entry fails because 2 <= 2.
     */
    private fun validatePlan(plan: WorkoutPlan, planWorkouts: List<Workout>) {
        if (plan.content.schedule.isEmpty()) throw Exception("Plan ${plan.id.tag} has no days")
        var previousDay = -1
        for (day in plan.content.schedule) {
            if (day.day <= previousDay) throw Exception("Plan ${plan.id.tag} has wrong days order")
            val workout = planWorkouts.firstOrNull { it.id.tag == day.workout }
            if (workout == null) {
                val workout2 = workouts.firstOrNull { it.id.tag == day.workout }
                if (workout2 == null) throw Exception("Plan ${plan.id.tag} has wrong workout tag ${day.workout} in day ${day.day} ")
            }
            previousDay = day.day
        }
    }

    private fun parseExercises() {
        val exercisesString = getFileContent(ExercisesFile)
        val serializer = JsonExercises.serializer()
        val jsonExercises = TtJson.strict.decodeFromString(serializer, exercisesString)
        extractExercises(jsonExercises)
    }

    private fun parseRoutines() {
        extractRoutines()
    }

    private fun parseWorkouts() {
        extractWorkouts()
    }

    private fun extractExercises(exercisesElement: JsonExercises) {
        exercises = extractItems<JsonTrainingElement, Exercise>(exercisesElement.exercises) { createExercise(it) }
    }

    private fun extractRoutines() {
        val routinesList = mutableListOf<Routine>()
        // A routine file that fails to read, decode or convert is printed and skipped, and the
        // remaining files still load.
        for (routine in listAssets("routines")) {
            try {
                val routineString = getFileContent("routines/$routine")
                val serializer = JsonTrainingElement.serializer()
                val jRoutine = TtJson.strict.decodeFromString(serializer, routineString)
                val createdRoutine = createRoutine(jRoutine)
                createdRoutine?.let { routinesList.add(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        routines = routinesList
    }

    private fun extractWorkouts() {
        val workoutsList = mutableListOf<Workout>()
        // Uses the same skip-on-error handling per file as the routines.
        for (workout in listAssets("workouts")) {
            try {
                val workoutString = getFileContent("workouts/$workout")
                val serializer = JsonWorkout.serializer()
                val jWorkout = TtJson.strict.decodeFromString(serializer, workoutString)
                val createdWorkout = createWorkout(jWorkout)
                createdWorkout?.let { workoutsList.add(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        workouts = workoutsList
    }

    /**
     * Applies the factory to each item in order and keeps only non-null results. An exception from
     * the factory propagates to the caller.
     */
    private fun <S, T> extractItems(items: List<S>, itemFactory: (S) -> T?): MutableList<T> {
        val resultItems = mutableListOf<T>()
        for (item in items) {
            val result = itemFactory(item)
            result?.let { resultItems.add(it) }
        }
        return resultItems
    }

    private inline fun <reified S, T> extractItemsFromFiles(
        filesFolder: String,
        itemFactory: (S) -> T?
    ): MutableList<T> {
        val resultItems = mutableListOf<T>()
        for (item in listAssets(filesFolder)) {
            try {
                val jsonString = getFileContent("$filesFolder/$item")
                val jItem: S = TtJson.strict.decodeFromString(jsonString)
                val result = itemFactory(jItem)
                result?.let { resultItems.add(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return resultItems
    }

    private fun listAssets(folder: String): List<String> {
        return assets.list(folder)
    }

    /**
     * The cast throws if convert returns another type. Because extractExercises runs outside any
     * per-item try, that ends the whole content load.
     */
    private fun createExercise(item: JsonTrainingElement): Exercise? {
        item.type = ElementType.Exercise
        return item.convert() as Exercise
    }

    private fun createRoutine(routine: JsonTrainingElement): Routine? {
        routine.type = ElementType.Routine
        return routine.convert() as Routine
    }

    private fun createWorkout(workout: JsonWorkout): Workout? {
        workout.type = ElementType.Workout
        return workout.convert()
    }

    /**
     * Every asset path is rooted at files/trainer; for example, plans/p1/plan.json becomes
     * files/trainer/plans/p1/plan.json.
     */
    private fun getFileContent(filePath: String): String {
        return assets.getFileContent("files/trainer/$filePath")
    }
}
