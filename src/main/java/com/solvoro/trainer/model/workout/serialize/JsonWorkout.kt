/*
 * Maps a Workout to a flat, serializable JSON record and back again. The companion convert splits
 * the workout's ElementId into id, global_id, tag and owner, stores level, visibility and access
 * level as their Int values, turns category, muscle and equipment entities into string lists, and
 * hands the content to JsonWorkoutContent. The instance convert reverses each of these steps and
 * rebuilds the id, the entity lists and the AccessAttributes.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessModeSerializer
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.toJsonList
import com.solvoro.trainer.model.workout.workout.Workout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Every property has a default, so a JSON object with missing keys still decodes. For example, an
 * absent id becomes -1, an absent owner becomes 0 and an absent last_modified becomes the epoch.
 * SerialName maps the snake_case keys onto these properties.
 */
@Serializable
data class JsonWorkout(
    var type: ElementType = ElementType.Exercise,
    val id: Long = -1,
    @SerialName("global_id") var globalId: Long? = null,
    val tag: String = "", val owner: Long = 0,
    @Serializable(with = MultiLangStringSerializer::class) val name: MultiLangString = MultiLangString(),
    val level: Int = Level.NotSet.value,
    val categories: List<String> = emptyList(),
    val muscles: List<String> = emptyList(),
    val equipment: List<String> = emptyList(),
    val media: Media = Media.empty(),
    val content: JsonWorkoutContent = JsonWorkoutContent(),
    @Serializable(with = MultiLangStringSerializer::class) val description: MultiLangString = MultiLangString(),
    var plan: String = "",
    var visibility: Int = Visibility.Private.value,
    @SerialName("access_level") var accessLevel: Int = AccessLevel.Free.value,
    val origin: String? = null,
    @Serializable(with = AccessModeSerializer::class) var access: AccessMode = AccessMode.NONE,
    @SerialName("last_modified") var lastModified: Instant = DateTimeUtils.epochUtc()
) {
    companion object {
        fun convert(workout: Workout): JsonWorkout {
            // The owner is written only for reference types. Any other workout gets owner 0, so
            // convert() rebuilds its id with owner 0.
            val owner = if (workout.type.isReference()) workout.id.userId else 0
            // The first five arguments are positional and must follow the constructor order. id
            // and owner are both Long, so swapping them would still compile.
            return JsonWorkout(workout.type, workout.id.local, workout.id.global, workout.id.tag, owner,
                workout.name, workout.level,
                categories = workout.categories.toJsonStrings(),
                muscles = workout.muscles.toJsonList(), equipment = workout.equipment.toJsonList(),
                media = workout.media,
                content = JsonWorkoutContent.convert(workout.content),
                description = workout.description,
                plan = workout.accessAttributes.plan,
                visibility = workout.accessAttributes.visibility.value,
                accessLevel = workout.accessAttributes.level.value,
                origin = workout.accessAttributes.origin,
                access = workout.accessAttributes.access,
                lastModified = workout.lastModified)
        }
    }

    /**
     * Mirrors the companion convert, building a Workout from the decoded fields.
     */
    fun convert(): Workout {
        val cs = Categories.fromNames(categories)
        val ms = Muscles.listFromJson(muscles)
        val eq = Equipment.listFromJson(equipment)
        // The arguments are plan, visibility, level, origin and access, matching the fields read
        // from accessAttributes in the companion convert.
        val attributes = AccessAttributes(plan,
            Visibility.fromValue(visibility), AccessLevel.deserialize(accessLevel), origin, access)
        // The ElementId is rebuilt from the four id fields that the companion convert flattened.
        return Workout(ElementId(id, globalId, tag, owner),
            name, Level.fromInt(level), cs, ms, eq, media,
            description, content.convert(),
            attributes, lastModified)
    }
}
