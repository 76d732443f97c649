/*
 * Fits the shared editable-element view model to routines. Routine content is one flat task list,
 * so editing reads and writes it whole. The editor builds a Routine from its field values plus the
 * view model's current media and content. To run a routine, the model wraps the new Routine in a
 * Workout. Unfinished edits are kept as a draft in EditorState, under the routine slot only.
 */
package com.solvoro.trainer.ui.workout.view

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.routine.Routine
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.EditorState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.view.generator.GeneratorBaseModel
import com.solvoro.trainer.ui.workout.view.generator.SupersetGeneratorModel

open class RoutineViewModel(
    data: AllDataHolder,
    currentUser: User,
    routine: Routine,
    elementVisibilitySetting: Visibility,
    startEdit: Boolean
) : EditableElementViewModel<Routine>(
    data,
    currentUser,
    routine,
    elementVisibilitySetting,
    startEdit
) {
    /**
     * Routines get the superset generator, built from the same data holder the view model was
     * given.
     */
    override fun createGeneratorModel(): GeneratorBaseModel = SupersetGeneratorModel(data)

    /**
     * ElementId is built from owner and tag only, so the other id parts take ElementId's defaults.
     * The result keeps the edited element's tag but is owned by the given user. Media and content
     * come from the view model's current state, not from the parameters. The timestamp is the
     * current UTC time.
     */
    override fun assembleWorkoutToRun(
        user: User,
        name: MultiLangString,
        description: MultiLangString,
        level: Level,
        categories: Categories,
        muscles: DistinctList<Muscles>,
        equipment: DistinctList<Equipment>,
        visibility: Visibility
    ) =
        Routine(
            elementId = ElementId(owner = user.id, tag = element.value.id.tag),
            name,
            level,
            categories,
            muscles,
            equipment,
            media.value,
            description,
            content.value,
            AccessAttributes(visibility = visibility),
            DateTimeUtils.nowUtc()
        ).let {
            // The runner is handed a Workout built from the routine, not the Routine itself.
            Workout.fromRoutine(it)
        }

    /**
     * Persistence for this editor goes through the routine gateway of the given DbContext.
     */
    internal override fun getGateway(dbContext: DbContext): IWorkoutItemGateway<Routine> =
        dbContext.createRoutineGateway()

    /**
     * Raw strings become MultiLangString, and the category list becomes Categories. Muscles and
     * equipment are deduplicated with toDistinct. The content list is used as the whole routine
     * content, because routines have no other sections. The modified time is set to the current
     * UTC time.
     */
    override fun makeElement(
        id: Long,
        global: Long?,
        tag: String,
        owner: Long,
        name: String,
        description: String,
        level: Level,
        categories: List<Category>,
        muscles: List<Muscles>,
        equipment: List<Equipment>,
        content: List<ElementTask>,
        media: Media,
        accessAttributes: AccessAttributes
    ) = Routine(
        ElementId(id, global, tag, owner),
        MultiLangString(name),
        level,
        Categories(categories),
        muscles.toDistinct(),
        equipment.toDistinct(),
        media,
        MultiLangString(description),
        content,
        accessAttributes,
        DateTimeUtils.nowUtc()
    )

    /**
     * A new, blank routine is owned by the given user's id.
     */
    override fun makeEmpty(owner: User) = Routine.emptyRoutine(owner.id)

    /**
     * The routine's items are its whole editable content.
     */
    override fun getElementContent(element: Routine): List<ElementTask> {
        return element.content.items
    }

    /**
     * A fresh EditorState is created for each save, and the draft lands in its lastEditedRoutine
     * slot.
     */
    override fun saveEditedDraft(element: Routine) {
        EditorState().lastEditedRoutine = element
    }

    /**
     * This reads back whatever EditorState holds in the routine draft slot.
     */
    override fun tryLoadEditedDraft() = EditorState().lastEditedRoutine
}
