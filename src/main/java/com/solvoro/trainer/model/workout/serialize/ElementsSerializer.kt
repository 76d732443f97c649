/*
 * Converts workout model objects to and from JSON strings. Workouts, routines, running workouts,
 * tasks and workout content pass through an intermediate Json* class: the model is turned into it
 * with the companion's convert, encoded to a JsonElement and then printed as a string, and reading
 * runs the same steps in reverse through the instance's convert. Exercise content, media and plan
 * content are encoded directly with their own serializers, and categories use
 * CategorySafeListSerializer. Only the exercise-content and media readers catch failures and fall
 * back to empty values; every other reader lets decoding exceptions reach the caller.
 */
package com.solvoro.trainer.model.workout.serialize

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.CategorySafeListSerializer
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.ExerciseContent
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.plan.PlanContent
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.Workout
import kotlinx.serialization.builtins.ListSerializer

/**
 * Every method here goes through TtJson.liberal.
 */
object ElementsSerializer {

    fun serializeExerciseContent(content: ExerciseContent): String =
        TtJson.liberal.encodeToString(ExerciseContent.serializer(), content)

    /**
     * A null argument makes the !! throw, and that exception is caught together with any decoding
     * failure. Both cases return a default ExerciseContent() and log nothing.
     */
    fun deserializeExerciseContent(content: String?): ExerciseContent = try {
        TtJson.liberal.decodeFromString(ExerciseContent.serializer(), content!!)
    } catch (e: Exception) {
        ExerciseContent()
    }

    fun serializeWorkoutContent(content: WorkoutContent): String {
        val jsonWorkout = JsonWorkoutContent.convert(content)
        return TtJson.liberal.encodeToJsonElement(JsonWorkoutContent.serializer(), jsonWorkout).toString()
    }

    fun serializeTasks(tasks: List<ElementTask>): String {
        val trainingElements = toSerializableTasks(tasks)
        val serializer = ListSerializer(JsonElementTask.serializer())
        return TtJson.liberal.encodeToJsonElement(serializer, trainingElements).toString()
    }

    /**
     * Keeps the order of the list. Each task goes through convertOnlyNecessaryFields with the flag
     * set to false, and serializeTasks relies on this conversion.
     */
    fun toSerializableTasks(trainingElements: List<ElementTask>): List<JsonElementTask> {
        return trainingElements.map { JsonElementTask.convertOnlyNecessaryFields(it, false) }
    }

    /**
     * The decoded type is overwritten with ElementType.Workout before convert runs, so the
     * conversion does not depend on any type field in the JSON.
     */
    fun deserializeWorkout(jsonStr: String): Workout {
        val workout = TtJson.liberal.decodeFromString(JsonWorkout.serializer(), jsonStr)
        workout.type = ElementType.Workout
        return workout.convert()
    }

    fun serializeRoutine(routine: Routine): String {
        val jsonRoutine = JsonTrainingElement.convert(routine)
        return TtJson.liberal.encodeToJsonElement(JsonTrainingElement.serializer(), jsonRoutine).toString()
    }

    /**
     * The type is forced to Routine in the same way as for workouts. If convert still returns some
     * other element, the as cast throws ClassCastException.
     */
    fun deserializeRoutine(jsonStr: String): Routine {
        val routine = TtJson.liberal.decodeFromString(JsonTrainingElement.serializer(), jsonStr)
        routine.type = ElementType.Routine
        return routine.convert() as Routine
    }

    fun serializeWorkout(workout: Workout): String {
        val jsonWorkout = JsonWorkout.convert(workout)
        return TtJson.liberal.encodeToJsonElement(JsonWorkout.serializer(), jsonWorkout).toString()
    }

    /**
     * A null input returns an empty Media without logging. Malformed JSON is logged through
     * Logger.e and also returns an empty Media.
     */
    fun deserializeMedia(jsonStr: String?): Media {
        return try {
            if (jsonStr == null) {
                return Media.empty()
            }
            TtJson.liberal.decodeFromString(Media.serializer(), jsonStr)
        } catch (e: Exception) {
            Logger.e("Media deserialize error", e)
            Media.empty()
        }
    }

    /**
     * Follows the same steps as the other writers. toSerializable only delegates to
     * JsonRunningWorkout.convert.
     */
    fun serializeRunningWorkout(workout: RunningWorkout): String {
        val jsonWorkout = toSerializable(workout)
        val json = TtJson.liberal
        return json
            .encodeToJsonElement(JsonRunningWorkout.serializer(), jsonWorkout)
            .toString()
    }

    fun deserializeRunningWorkout(jsonStr: String): RunningWorkout {
        return TtJson.liberal
            .decodeFromString(JsonRunningWorkout.serializer(), jsonStr)
            .convert()
    }

    private fun toSerializable(workout: RunningWorkout): JsonRunningWorkout {
        return JsonRunningWorkout.convert(workout)
    }

    /**
     * Only the inner categories list is written, which is the shape deserializeCategories expects.
     */
    fun serializeCategories(categories: Categories): String {
        return TtJson.liberal
            .encodeToJsonElement(CategorySafeListSerializer, categories.categories)
            .toString()
    }

    /**
     * A null media is written as the encoding of Media.empty(), not as JSON null.
     */
    fun serializeMedia(media: Media?): String {
        return TtJson.liberal
            .encodeToJsonElement(Media.serializer(), media ?: Media.empty())
            .toString()
    }

    /**
     * Null input gives an empty Categories. Malformed JSON is not caught here, so the decode
     * exception reaches the caller.
     */
    fun deserializeCategories(categoriesJson: String?): Categories {
        val json = TtJson.liberal
        val categories =
            if (categoriesJson != null) {
                json.decodeFromString(CategorySafeListSerializer, categoriesJson)
            } else
                emptyList()
        return Categories(categories)
    }

    /**
     * Decodes the string into JsonWorkoutContent, then passes it to the private overload with the
     * same name, which builds the model.
     */
    fun deserializeWorkoutContent(jsonString: String): WorkoutContent {
        val json = TtJson.liberal
        return deserializeWorkoutContent(
            json.decodeFromString(JsonWorkoutContent.serializer(), jsonString)
        )
    }

    /**
     * Decodes a JSON array of tasks and then calls the list overload of deserializeTasks, which
     * converts each element in order.
     */
    fun deserializeTasks(jsonString: String): List<ElementTask> {
        val json = TtJson.liberal
        val jsonTasks = json.decodeFromString(ListSerializer(JsonElementTask.serializer()), jsonString)
        return deserializeTasks(jsonTasks)
    }

    fun serializePlanContent(planContent: PlanContent): String {
        return TtJson.liberal
            .encodeToJsonElement(PlanContent.serializer(), planContent)
            .toString()
    }

    /**
     * No fallback here: invalid input throws from decodeFromString.
     */
    fun deserializePlanContent(jsonString: String): PlanContent {
        return TtJson.liberal.decodeFromString(PlanContent.serializer(), jsonString)
    }


    /**
     * The three sections are converted independently and passed to WorkoutContent by position, in
     * the order warm-up, main, cool-down.
     */
    private fun deserializeWorkoutContent(content: JsonWorkoutContent): WorkoutContent {
        return WorkoutContent(
            deserializeTasks(content.warmUp),
            deserializeTasks(content.main),
            deserializeTasks(content.coolDown)
        )
    }

    /**
     * Public, and also used by both string readers, so every task conversion goes through
     * deserializeElement.
     */
    fun deserializeTasks(tasks: List<JsonElementTask>): List<ElementTask> {
        return tasks.map { deserializeElement(it) }
    }

    private fun deserializeElement(element: JsonElementTask): ElementTask {
        return element.convert()
    }
}
