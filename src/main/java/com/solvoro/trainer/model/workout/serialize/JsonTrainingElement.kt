/*
 * Carries training elements in their JSON transfer shape and converts them to and from domain
 * TrainingElement objects. Decoding goes through the instance convert(), which builds the shared
 * id and access parts and then dispatches on type. Encoding goes through the companion convert().
 * Content is polymorphic: an exercise stores an ExerciseContent object, while a container stores
 * an array of JsonElementTask entries, read lazily through setTasks. Nested entries are written
 * through convertOnlyNecessaryFields, so referenced elements shrink to bare links unless deepCopy
 * is requested.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.access.AccessMode
import com.solvoro.trainer.model.access.AccessModeSerializer
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Exercise
import com.solvoro.trainer.model.workout.entities.ExerciseContent
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Group
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Superset
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.toJsonList
import com.solvoro.trainer.model.workout.routine.Routine

import kotlin.time.Instant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray

/**
 * Every field has a default, so sparse JSON still decodes. A link written by
 * convertOnlyNecessaryFields carries only type, globalId and tag; the rest stay at their defaults,
 * such as id -1, owner 0, an empty name and an empty-object content. The var fields can be changed
 * after decoding.
 */
@Serializable
data class JsonTrainingElement(
    var type: ElementType = ElementType.Exercise,
    val id: Long = -1,
    @SerialName("global_id") var globalId: Long? = null,
    val tag: String = "",
    val owner: Long = 0,
    val name: @Serializable(MultiLangStringSerializer::class) MultiLangString = MultiLangString(),
    val level: Int = Level.NotSet.value,
    val categories: List<String> = emptyList(),
    val muscles: List<String> = emptyList(),
    val equipment: List<String> = emptyList(),
    val media: Media = Media.empty(),
    val content: JsonElement = JsonObject(emptyMap()),
    val description: @Serializable(MultiLangStringSerializer::class) MultiLangString = MultiLangString(),
    var plan: String = "",
    var visibility: Int = Visibility.Private.value,
    @SerialName("access_level") var accessLevel: Int = AccessLevel.Free.value,
    val origin: String? = null,
    var access: @Serializable(AccessModeSerializer::class) AccessMode = AccessMode.NONE,
    @SerialName("last_modified")
    var lastModified: Instant = DateTimeUtils.epochUtc()
) {

    // Task list decoded from a JSON array content; empty for any other content
    val setTasks: List<JsonElementTask> by lazy {
        // The smart cast already makes content an array, so jsonArray only repeats the check. Each
        // element is decoded in order with the liberal configuration, and the result is cached
        // after the first successful access.
        if (content is JsonArray) {
            content.jsonArray.map { elem ->
                TtJson.liberal.decodeFromJsonElement(JsonElementTask.serializer(), elem)
            }
        } else {
            emptyList()
        }
    }

    /**
     * Builds the id, tag categories, muscle and equipment lists, and access attributes before
     * dispatching on type. These are computed for every type, even for Group, Superset and Rest,
     * which use none of them.
     */
    fun convert(): TrainingElement {
        val elementId = ElementId(id, globalId, tag, owner)
        val tagCategories = Categories.fromNames(categories)
        val musclesList = Muscles.listFromJson(muscles)
        val equipmentList = Equipment.listFromJson(equipment)
        val visibility = Visibility.fromValue(this.visibility)
        val accessLevelEnum = AccessLevel.deserialize(accessLevel)
        val accessInfo = AccessAttributes(plan, visibility, accessLevelEnum, origin, access)

        return when (type) {
            // Exercise receives level as the raw Int, while Routine below receives it converted
            // through Level.fromInt.
            ElementType.Exercise -> Exercise(
                elementId, name, level, tagCategories, musclesList, equipmentList,
                media, description, exerciseContent(), accessInfo, lastModified
            )
            // Workout, Plan and Unknown cannot be built here and end in IllegalArgumentException,
            // so callers must send those types down another path.
            ElementType.Workout -> throw IllegalArgumentException("Workout is not supported here")
            ElementType.Plan -> throw IllegalArgumentException("Workout plan is not supported here")
            ElementType.Routine -> Routine(
                elementId, name, Level.fromInt(level), tagCategories, musclesList, equipmentList,
                media, description, containerContent(), accessInfo, lastModified
            )

            // Group and Superset keep only name, description and the nested tasks. The id, access
            // info and lastModified are dropped. If content is not an array, setTasks is empty, so
            // the container comes out empty rather than failing.
            ElementType.Group -> Group(name, description, containerContent())
            ElementType.Superset -> Superset(name, description, containerContent())
            // Rest keeps only its description; everything else in the record is ignored.
            ElementType.Rest -> Rest(description)
            ElementType.Unknown -> throw IllegalArgumentException("Unknown element type")
        }
    }

    /**
     * Expects content to hold the object that convertContent writes for an Exercise. The liberal
     * configuration is used for both directions.
     */
    private fun exerciseContent(): ExerciseContent {
        return TtJson.liberal.decodeFromJsonElement(ExerciseContent.serializer(), content)
    }

    /**
     * Converts each cached task through JsonElementTask.convert, keeping array order.
     */
    private fun containerContent() = ExerciseTasks(setTasks.map { it.convert() })

    companion object {

        // `deepCopy` means even reference elements (exercises or routines) should be converted deeply
        fun convert(element: TrainingElement, deepCopy: Boolean = false) : JsonTrainingElement {
            // Only reference types keep the owner's user id. Every other element is written with
            // owner 0, which matches the field default.
            val userId = if (element.type.isReference()) element.id.userId else 0L
            return JsonTrainingElement(
                type = element.type,
                id = element.id.local,
                globalId = element.id.global,
                tag = element.id.tag,
                owner = userId,
                name = element.name,
                level = element.level,
                categories = element.categories.toJsonStrings(),
                muscles = element.muscles.toJsonList(),
                equipment = element.equipment.toJsonList(),
                media = element.media,
                content = convertContent(element, deepCopy),
                description = element.description,
                plan = element.accessAttributes.plan,
                visibility = element.accessAttributes.visibility.value,
                accessLevel = element.accessAttributes.level.value,
                origin = element.accessAttributes.origin,
                access = element.accessAttributes.access,
                lastModified = element.lastModified
            )
        }

        // Exercise content becomes an object and ExercisesSet content becomes an array of tasks.
        // Any other element, such as a Rest, gets an empty object, which matches the content
        // default.
        private fun convertContent(element: TrainingElement, deepCopy: Boolean): JsonElement {
            return if (element is Exercise) {
                TtJson.liberal.encodeToJsonElement(ExerciseContent.serializer(), element.content)
            } else if (element is ExercisesSet) {
                // Each item is written through convertOnlyNecessaryFields, so nested references
                // shrink to links unless deepCopy is set.
                val items = element.content.items.map {
                    JsonElementTask.convertOnlyNecessaryFields(it, deepCopy)
                }
                TtJson.liberal.encodeToJsonElement(ListSerializer(JsonElementTask.serializer()), items)
            } else {
                JsonObject(emptyMap())
            }
        }

        // `deepCopy` means even reference elements (exercises or routines) should be converted deeply
        fun convertOnlyNecessaryFields(element: TrainingElement, deepCopy: Boolean) : JsonTrainingElement {
            // Without deepCopy, a referenced element becomes a link. For example, a routine with
            // global id 42 and tag "t" yields only type Routine, globalId 42 and tag "t". Decoding
            // that link back gives an element with id -1 and empty fields, so the reader must
            // resolve it through the global id or tag.
            return if (element.type.isReference() && !deepCopy) {
                JsonTrainingElement(
                    type = element.type,
                    globalId = element.id.global,
                    tag = element.id.tag
                )
            } else {
                // Passing deepCopy on means containers nested inside this element follow the same
                // link-or-full rule at every depth.
                convert(element, deepCopy)
            }
        }
    }
}
