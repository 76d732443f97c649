/*
 * Converts a running workout between its domain RunningWorkout form and a flat shape that
 * kotlinx.serialization can encode. Typed values are stored as plain data, such as level and stage
 * as ints and categories, muscles and equipment as string lists. The instance convert rebuilds the
 * domain object, and the companion convert flattens one. Nested content is handed to
 * JsonRunningWorkoutContent in both directions.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.entities.toJsonList
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Every property has a default, so JSON missing a key still decodes: a missing level becomes
 * Level.NotSet.value, a missing stage becomes 0, and a missing datetime becomes the UTC epoch.
 */
@Serializable
data class JsonRunningWorkout(
    val tag: String = "",
    @Serializable(with = MultiLangStringSerializer::class) val name: MultiLangString = MultiLangString(),
    val level: Int = Level.NotSet.value,
    val categories: List<String> = emptyList(),
    val muscles: List<String> = emptyList(),
    val equipment: List<String> = emptyList(),
    val media: Media = Media.empty(),
    val content: JsonRunningWorkoutContent = JsonRunningWorkoutContent(),
    val stage: Int = 0,
    val task: Int = 0,
    @Serializable(with = MultiLangStringSerializer::class) val description: MultiLangString = MultiLangString(),
    val datetime: Instant = DateTimeUtils.epochUtc(),
    val pause: Instant? = null
) {
    /**
     * The DateTimeUtils.nowUtc() argument is taken at conversion time, and no JSON field feeds it.
     * Decoding the same JSON twice can therefore give objects that differ in that value.
     */
    fun convert() = RunningWorkout(
        tag,
        name,
        level,
        Categories.fromNames(categories),
        Muscles.listFromJson(muscles),
        Equipment.listFromJson(equipment),
        media,
        description,
        DateTimeUtils.nowUtc(),
        content.convert(),
        WorkoutStage.fromInt(stage),
        task,
        datetime, pause
    )

    companion object {
        // Stage is written as its int value, which the instance convert reads back through
        // WorkoutStage.fromInt. Only the tag of the workout id is kept.
        fun convert(workout: RunningWorkout) = JsonRunningWorkout(
            tag = workout.id.tag,
            name = workout.name,
            level = workout.level,
            categories = workout.categories.toJsonStrings(),
            muscles = workout.muscles.toJsonList(),
            equipment = workout.equipment.toJsonList(),
            media = workout.media,
            content = JsonRunningWorkoutContent.convert(workout.content),
            stage = workout.stage.value,
            task = workout.currentTask,
            description = workout.description,
            datetime = workout.datetime,
            pause = workout.pauseTime
        )
    }
}
