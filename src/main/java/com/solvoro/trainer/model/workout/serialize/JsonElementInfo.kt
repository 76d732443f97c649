/*
 * Converts workout element info between the domain ElementInfo and a flat, serializable JSON
 * shape, in both directions. The companion convert flattens the nested ElementId into global_id,
 * tag and owner, and flattens the access attributes into plan, visibility, access_level and
 * origin. It also turns category, muscle and equipment collections into string lists and stores
 * the visibility and access level enums as their Int values. The instance convert reverses each of
 * these mappings to rebuild an ElementInfo. Every property except level has a default, so level is
 * the only key the JSON must contain.
 */
package com.solvoro.trainer.model.workout.serialize

import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.AccessLevel
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.toJsonList

import kotlin.time.Instant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Json structure for all element info inclusive type
@Serializable
data class JsonElementInfo(
    @SerialName("type") var type: ElementType = ElementType.Exercise,
    @SerialName("id") val id: Long = -1L,
    @SerialName("global_id") val globalId: Long? = null,
    @SerialName("tag") val tag: String = "",
    @SerialName("owner") val owner: Long = 0L,
    @SerialName("name") val name: MultiLangString = MultiLangString(),
    @SerialName("level") val level: Int,
    @SerialName("categories") val categories: List<String> = emptyList(), // names of Categories
    @SerialName("muscles") val muscles: List<String> = emptyList(), // json keys of Muscles
    @SerialName("equipment") val equipment: List<String> = emptyList(), // json keys of Equipment
    @SerialName("media") val media: Media = Media.empty(),
    @SerialName("description") val description: MultiLangString = MultiLangString(),
    @SerialName("plan") val plan: String = "",
    @SerialName("visibility") var visibility: Int = Visibility.Private.value, // see Visibility
    @SerialName("access_level") var accessLevel: Int = AccessLevel.Free.value, // see AccessLevel
    @SerialName("origin") var origin: String? = null,
    @SerialName("last_modified") val lastModified: Instant = DateTimeUtils.epochUtc(),
) {
    /**
     * Holds the domain-to-JSON direction, so a JsonElementInfo can be built straight from an
     * ElementInfo without first having an instance.
     */
    companion object {
        /**
         * Copies name, level, media, description and lastModified as they are, and encodes
         * everything else into the primitive or list forms that convert() below decodes again.
         */
        fun convert(element: ElementInfo) = JsonElementInfo(
            type = element.type,
            globalId = element.id.global,
            tag = element.id.tag,
            owner = element.id.userId,
            name = element.name,
            level = element.level,
            categories = element.categories.toJsonStrings(),
            muscles = element.muscles.toJsonList(),
            equipment = element.equipment.toJsonList(),
            media = element.media,
            description = element.description,
            plan = element.accessAttributes.plan,
            visibility = element.accessAttributes.visibility.value,
            accessLevel = element.accessAttributes.level.value,
            origin = element.accessAttributes.origin,
            lastModified = element.lastModified,
        )
    }

    /**
     * Rebuilds the ElementId from globalId, tag and owner, then decodes each string list through
     * the matching Categories, Muscles or Equipment helper. The two Int codes are turned back into
     * Visibility and AccessLevel through fromValue and deserialize.
     */
    fun convert() = ElementInfo(
        elementId = ElementId(global = globalId, tag = tag, owner = owner),
        name = name,
        type = type,
        level = level,
        categories = Categories.fromNames(categories),
        muscles = Muscles.listFromJson(muscles),
        equipment = Equipment.listFromJson(equipment),
        media = media,
        description = description,
        accessAttributes = AccessAttributes(
            plan = plan,
            visibility = Visibility.fromValue(visibility),
            level = AccessLevel.deserialize(accessLevel),
            origin = origin
        ),
        lastModified = lastModified
    )
}
