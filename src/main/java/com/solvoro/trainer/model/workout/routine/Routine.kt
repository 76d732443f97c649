/*
 * Defines the routine kind of exercise set. Every constructor path ends in the primary
 * constructor, which marks the element as ElementType.Routine and gives the parent ExercisesSet
 * the level as its integer value. The two secondary constructors fill in defaults: one wraps a
 * plain task list in ExerciseTasks, and the other leaves level, muscles, equipment, media and
 * description empty and sets an epoch timestamp. The companion builds placeholder routines with id
 * -1 and no content, and copyWithContent rebuilds a routine around new tasks while keeping every
 * other field.
 */
package com.solvoro.trainer.model.workout.routine

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.ExerciseTasks
import com.solvoro.trainer.model.workout.entities.ExercisesSet
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import kotlin.time.Instant

class Routine(
    elementId: ElementId,
    name: MultiLangString,
    level: Level,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    content: ExerciseTasks,
    accessAttributes: AccessAttributes,
    lastModified: Instant
) : ExercisesSet(
    elementId, ElementType.Routine, name, level.value, categories, muscles,
    equipment, media, description, content, accessAttributes, lastModified
) {
    companion object {
        /**
         * Built once, when the companion is initialized, through the one-argument overload, so
         * both id and owner are -1 and the tag is the empty string.
         */
        val NonExistent: Routine = emptyRoutine(-1)

        fun emptyRoutine(owner: Long): Routine {
            return emptyRoutine(-1, "", owner)
        }

        /**
         * Gives the same placeholder as emptyRoutine(owner), but its ElementId carries the given
         * tag.
         */
        fun withTag(tag: String, owner: Long): Routine {
            return emptyRoutine(-1, tag, owner)
        }

        /**
         * Every placeholder factory ends here. All fields except the ElementId get empty or
         * default values, and lastModified is the UTC epoch from DateTimeUtils.
         */
        fun emptyRoutine(id: Long, tag: String, owner: Long): Routine =
            Routine(
                ElementId(id, tag = tag, owner = owner),
                MultiLangString(),
                Level.NotSet,
                Categories(),
                distinctList(),
                distinctList(),
                Media.empty(),
                MultiLangString(),
                ExerciseTasks(),
                AccessAttributes.undefined(),
                DateTimeUtils.epochUtc())
    }

    /**
     * Lets callers pass a raw task list, which is wrapped in ExerciseTasks before it reaches the
     * primary constructor.
     */
    constructor(
        elementId: ElementId,
        name: MultiLangString,
        level: Level,
        categories: Categories,
        muscles: DistinctList<Muscles>,
        equipment: DistinctList<Equipment>,
        media: Media,
        description: MultiLangString,
        content: List<ElementTask>,
        accessAttributes: AccessAttributes,
        lastModified: Instant
    ) : this(
        elementId,
        name,
        level,
        categories,
        muscles,
        equipment,
        media,
        description,
        ExerciseTasks(content),
        accessAttributes,
        lastModified
    )

    /**
     * Meant for callers that only have identity, name, categories and content. lastModified is set
     * to the epoch, so it does not record when the routine was created.
     */
    constructor(
        elementId: ElementId,
        name: MultiLangString,
        categories: Categories,
        content: ExerciseTasks,
        accessAttributes: AccessAttributes,
    ) : this(
        elementId,
        name,
        Level.NotSet,
        categories,
        distinctList(),
        distinctList(),
        Media.empty(),
        MultiLangString(),
        content,
        accessAttributes,
        DateTimeUtils.epochUtc()
    )

    /**
     * The parent stores level as an Int because the primary constructor passes level.value, so it
     * is turned back into a Level with Level.fromInt. lastModified is copied unchanged and is not
     * refreshed for the new content.
     */
    override fun copyWithContent(newContent: ExerciseTasks): Routine {
        return Routine(
            elementId = id,
            name = name,
            level = Level.fromInt(level),
            categories = categories,
            muscles = muscles,
            equipment = equipment,
            media = media,
            description = description,
            content = newContent,
            accessAttributes = accessAttributes,
            lastModified = lastModified
        )
    }
}
