/*
 * Fits the shared editable-element view model to workouts, whose content has three sections:
 * warm-up, main and cool-down. Only the main section is exposed for editing, through
 * getElementContent. Warm-up and cool-down are taken once from the workout passed to the
 * constructor. They are then placed back around the main content each time a Workout is built,
 * whether for running or from stored fields. Drafts go to the workout slot of EditorState.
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
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.db.IWorkoutItemGateway
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.storage.EditorState
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.workout.view.generator.GeneratorBaseModel
import com.solvoro.trainer.ui.workout.view.generator.WorkoutGeneratorModel

open class WorkoutViewModel(
    data: AllDataHolder,
    currentUser: User,
    workout: Workout,
    elementVisibilitySetting: Visibility,
    startEdit: Boolean
) : EditableElementViewModel<Workout>(
    data,
    currentUser,
    workout,
    elementVisibilitySetting,
    startEdit
) {
    /**
     * Both lists are fixed at construction, so no editing of the main content changes them.
     * Example: if the workout has 2 warm-up, 5 main and 1 cool-down tasks and the main list is
     * edited to 6 tasks, the built workout has 2, 6 and 1.
     */
    val warmUpTasks: List<ElementTask> = workout.content.warmUp
    val coolDownTasks: List<ElementTask> = workout.content.coolDown

    /**
     * Workouts get the workout generator model, built from the shared data holder.
     */
    override fun createGeneratorModel(): GeneratorBaseModel = WorkoutGeneratorModel(data)

    /**
     * As with routines, only the tag is kept from the current element's id, and the owner comes
     * from the user. The main content is the view model's current content. Warm-up and cool-down
     * are copied from the lists captured at construction.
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
        Workout(
            elementId = ElementId(owner = user.id, tag = element.value.id.tag),
            name,
            level,
            categories,
            muscles,
            equipment,
            media.value,
            description,
            WorkoutContent(warmUpTasks.toList(), content.value.toList(), coolDownTasks.toList()),
            AccessAttributes(visibility = visibility),
            DateTimeUtils.nowUtc()
        )

    /**
     * Persistence for this editor goes through the workout gateway of the given DbContext.
     */
    internal override fun getGateway(dbContext: DbContext): IWorkoutItemGateway<Workout> =
        dbContext.createWorkoutGateway()

    /**
     * WorkoutContent is built from the main content with warmUpTasks and coolDownTasks around it,
     * as in assembleWorkoutToRun.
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
    ) = Workout(
        ElementId(id, global, tag, owner),
        MultiLangString(name),
        level,
        Categories(categories),
        muscles.toDistinct(),
        equipment.toDistinct(),
        media,
        MultiLangString(description),
        WorkoutContent(warmUpTasks.toList(), content, coolDownTasks.toList()),
        accessAttributes,
        DateTimeUtils.nowUtc()
    )

    /**
     * A new, blank workout is owned by the given user's id.
     */
    override fun makeEmpty(owner: User) = Workout.emptyWorkout(owner.id)

    /**
     * Only the main section is returned, so warm-up and cool-down never enter the editable list.
     */
    override fun getElementContent(element: Workout): List<ElementTask> {
        return element.mainContent()
    }

    /**
     * A fresh EditorState is created for each save, and the draft lands in its lastEditedWorkout
     * slot.
     */
    override fun saveEditedDraft(element: Workout) {
        EditorState().lastEditedWorkout = element
    }

    /**
     * This reads back whatever EditorState holds in the workout draft slot.
     */
    override fun tryLoadEditedDraft() = EditorState().lastEditedWorkout
}
