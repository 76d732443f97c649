/*
 * A workout element of the Exercise kind whose payload is ExerciseContent. It adds placeholder
 * construction by tag, a difficulty view of the level, and owner migration that rewrites the id.
 * Evaluation and copying both build a new Exercise that keeps every field except the content.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.requirements.IResultsProvider

import kotlin.time.Instant

class Exercise(
    elementId: ElementId,
    name: MultiLangString,
    level: Int,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    content: ExerciseContent,
    accessAttributes: AccessAttributes,
    lastModified: Instant
) : Element<ExerciseContent>(
    id = elementId,
    name = name,
    type = ElementType.Exercise,
    level = level,
    categories = categories,
    muscles = muscles,
    equipment = equipment,
    media = media,
    description = description,
    content = content,
    accessAttributes = accessAttributes,
    lastModified = lastModified
) {
    companion object {
        /**
         * Placeholder with only a tag set: empty texts and media, no categories, muscles or
         * equipment, an unset difficulty, undefined visibility and the current UTC time.
         */
        fun withTag(tag: String) = Exercise(
            ElementId(tag = tag),
            MultiLangString(""),
            DifficultyLevel.NotSet.value,
            Categories(),
            distinctList<Muscles>(),
            distinctList<Equipment>(),
            Media(""),
            MultiLangString(""),
            ExerciseContent(),
            AccessAttributes(visibility = Visibility.Undefined),
            DateTimeUtils.nowUtc()
        )

        /**
         * Shared placeholder built once from an empty tag.
         */
        val nonExistent = Exercise.withTag("")
    }

    /**
     * Derived from level each time it is read through DifficultyLevel.fromIntPercent.
     */
    val difficultyLevel: DifficultyLevel get() =
        DifficultyLevel.fromIntPercent(level)

    /**
     * Changes owner and tag on the existing id object in place, without creating a new Exercise.
     */
    override fun migrateFromUser(oldUser: User, newUser: User) {
        id.changeOwnerAndTag(oldUser, newUser)
    }

    /**
     * The results provider is not consulted. The result only gets its own copy of the content.
     */
    override fun evaluate(resultsProvider: IResultsProvider): Exercise =
        copyWithContent(content.copy())

    /**
     * Passes the same id reference and the same lastModified to the new instance, so only the
     * content differs.
     */
    override fun copyWithContent(newContent: ExerciseContent) = Exercise(
        id, name, level, categories, muscles, equipment, media, description, newContent, accessAttributes, lastModified
    )
}
