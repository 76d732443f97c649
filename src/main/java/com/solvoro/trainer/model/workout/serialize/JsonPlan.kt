/*
 * Maps a workout plan to and from a flat, JSON-serializable form. `from` flattens a `WorkoutPlan`:
 * its id splits into separate fields, access attributes and level become plain values, and
 * categories, muscles and equipment become string lists. `convert` reverses this, rebuilding the
 * typed objects. It also lets a caller pass in categories it has already resolved.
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
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.MultiLangStringSerializer
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.toJsonList
import com.solvoro.trainer.model.workout.plan.PlanContent
import com.solvoro.trainer.model.workout.plan.WorkoutPlan
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Only `tag` and `content` lack defaults, so kotlinx.serialization rejects input that omits either
 * one. Any other missing key falls back to its default, for example `id` -1 and `lastModified` at
 * the epoch.
 */
@Serializable
data class JsonPlan(
    val id: Long = -1L,
    @SerialName("global_id")
    val globalId: Long? = null,
    val tag: String,
    val owner: Long = 0L,
    @Serializable(with = MultiLangStringSerializer::class)
    val name: MultiLangString = MultiLangString(),
    val level: Int = Level.NotSet.value,
    val categories: List<String> = listOf(),
    val muscles: List<String> = listOf(),
    val equipment: List<String> = listOf(),
    val media: Media = Media.empty(),
    val content: PlanContent,
    @Serializable(with = MultiLangStringSerializer::class)
    val description: MultiLangString = MultiLangString(),
    val visibility: Int = Visibility.Private.value,
    @SerialName("access_level")
    val accessLevel: Int = AccessLevel.Free.value,
    val origin: String? = null,
    @Serializable(with = AccessModeSerializer::class)
    var access: AccessMode = AccessMode.NONE,
    @SerialName("last_modified")
    var lastModified: Instant = DateTimeUtils.epochUtc(),
) {
    companion object {
        /**
         * The arguments are positional, so they must follow the constructor's field order. Several
         * neighbours share a type, such as `name`/`description` or `visibility`/`accessLevel`, so
         * reordering the fields would swap values without a compile error.
         */
        fun from(plan: WorkoutPlan): JsonPlan {
            return JsonPlan(
                plan.id.local,
                plan.id.global,
                plan.id.tag,
                plan.id.userId,
                plan.name,
                plan.level,
                plan.categories.toJsonStrings(),
                plan.muscles.toJsonList(),
                plan.equipment.toJsonList(),
                plan.media,
                plan.content,
                plan.description,
                plan.accessAttributes.visibility.value,
                plan.accessAttributes.level.value,
                plan.accessAttributes.origin,
                plan.accessAttributes.access,
                plan.lastModified,
            )
        }
    }
    /**
     * Resolves the stored category names through `Categories.fromNames` and then delegates to the
     * overload below.
     */
    fun convert(): WorkoutPlan {
        return convert(Categories.fromNames(categories))
    }

    /**
     * The parameter shadows the `categories` property, so the stored name list is ignored here in
     * favour of the caller's value.
     */
    fun convert(categories: Categories): WorkoutPlan {
        val attributes = AccessAttributes(
            "",
            Visibility.fromValue(visibility),
            AccessLevel.deserialize(accessLevel),
            origin,
            access
        )
        // The arguments follow `WorkoutPlan`'s order, which puts `description` before `content`,
        // unlike this class.
        return WorkoutPlan(
            // The local id is left at its default
            ElementId(global = globalId, tag = tag, owner = owner),
            name,
            Level.fromInt(level),
            categories,
            Muscles.listFromJson(muscles),
            Equipment.listFromJson(equipment),
            media,
            description,
            content,
            attributes,
            lastModified
        )
    }
}
