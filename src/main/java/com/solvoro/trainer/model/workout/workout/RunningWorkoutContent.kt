/*
 * Edits the three stage lists of a running workout in place. Each public method picks the list for
 * a WorkoutStage through tasksMutable or tasks, then hands it to a private overload that checks
 * indexes and size limits. Top-level edits work on that list directly. Child edits copy the
 * parent's stages into a mutable list and put the parent back through copyWithStages. Every
 * element that is added or updated first passes through ElementTask.fromElementTask, and a
 * rejected request returns quietly or reports false.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.WorkoutContent
import com.solvoro.trainer.model.workout.entities.WorkoutStage

class RunningWorkoutContent(
    warmUp: List<ElementTask>,
    main: List<ElementTask>,
    coolDown: List<ElementTask>,
): WorkoutContent(warmUp, main, coolDown)
{
    // MARK: Copy

    fun copyTask(position: Int, part: WorkoutStage)
    {
        // getOrNull yields null for any position outside the list, including negative ones, so
        // copying a missing task does nothing; the copy goes right after the original, e.g.
        // position 2 puts it at 3.
        val task = tasks(part).getOrNull(position)?.copy() ?: return

        task.goToTaskBegin()

        addTask(position + 1, task, part)
    }

    fun copyTask(position: Int, child: Int, part: WorkoutStage)
    {
        val task = tasks(part).getOrNull(position) ?: return
        // Only the child stage is copied, and it is inserted after itself in the same parent at
        // child + 1; if the stage's type is an exercise set, the child-level insert below refuses
        // it.
        val stage = task.stages.getOrNull(child)?.copy() ?: return

        stage.goToTaskBegin()

        addTask(position, child + 1, stage, part)
    }

    // MARK: Append

    fun addTask(element: ElementTask, part: WorkoutStage)
    {
        addTask(tasksMutable(part), element, WorkoutContent.limit(part))
    }

    private fun addTask(tasks: MutableList<ElementTask>, element: ElementTask, limit: Int)
    {
        // Appending is refused only once the list holds more than limit entries, so a list of
        // exactly limit entries still accepts one more call.
        if (tasks.size > limit) return

        // Every element that fromElementTask returns is appended in order.
        tasks.addAll(ElementTask.fromElementTask(element))
    }

    // MARK: - Insert

    fun addTask(position: Int, element: ElementTask, part: WorkoutStage)
    {
        addTask(tasksMutable(part), position, element, WorkoutContent.limit(part))
    }

    fun addTask(position: Int, child: Int, element: ElementTask, part: WorkoutStage)
    {
        // No stage limit is passed here; the private overload checks secondLevelLimit instead.
        addTask(tasksMutable(part), position, child, element)
    }

    private fun addTask(tasks: MutableList<ElementTask>, position: Int, task: ElementTask, limit: Int)
    {
        // A position equal to size appends at the end, and a larger one returns without change.
        if (position > tasks.size) return
        if (tasks.size > limit) return

        tasks.addAll(position, ElementTask.fromElementTask(task))
    }

    private fun addTask(tasks: MutableList<ElementTask>, position: Int, child: Int, task: ElementTask)
    {
        // Elements whose type is an exercise set are rejected, so they cannot become children of
        // another task.
        if (task.element.type.isExercisesSet()) return
        // The parent must already exist, hence >= here rather than the > used for top-level
        // inserts.
        if (position >= tasks.size) return

        val workout = tasks[position]

        // child may equal stages.size to append after the last stage.
        if (child > workout.stages.size) return
        if (workout.stages.size > secondLevelLimit) return

        val stages = workout.stages.toMutableList()

        stages.addAll(child, ElementTask.fromElementTask(task))

        // The parent is replaced in the list by a copy carrying the new stages; its own stages are
        // not edited.
        tasks[position] = workout.copyWithStages(stages)
    }

    // MARK: - Delete

    fun removeTask(position: Int, part: WorkoutStage): Boolean
    {
        return removeTask(tasksMutable(part), position)
    }

    fun removeTask(position: Int, child: Int, part: WorkoutStage): Boolean
    {
        return removeTask(tasksMutable(part), position, child)
    }

    private fun removeTask(tasks: MutableList<ElementTask>, position: Int): Boolean
    {
        if (position < 0) return false
        if (position >= tasks.size) return false

        tasks.removeAt(position)

        return true
    }

    private fun removeTask(tasks: MutableList<ElementTask>, position: Int, child: Int): Boolean
    {
        if (position < 0) return false
        if (position >= tasks.size) return false

        val workout = tasks[position]
        val stages = workout.stages.toMutableList()

        // A failed child check leaves the parent untouched, because only the discarded copy was
        // built.
        if (child < 0) return false
        if (child >= stages.size) return false

        stages.removeAt(child)

        tasks[position] = workout.copyWithStages(stages)

        return true
    }

    // MARK: - Update

    fun updateTask(position: Int, task: ElementTask, part: WorkoutStage)
    {
        // The Boolean from the private overload is dropped, so callers cannot tell whether the
        // update happened.
        updateTask(tasksMutable(part), position, task, WorkoutContent.limit(part))
    }

    fun updateTask(position: Int, child: Int, task: ElementTask, part: WorkoutStage)
    {
        updateTask(tasksMutable(part), position, child, task)
    }

    private fun updateTask(tasks: MutableList<ElementTask>, position: Int, task: ElementTask, limit: Int): Boolean
    {
        if (position < 0) return false
        if (position >= tasks.size) return false
        if (tasks.size > limit) return false

        // The old entry is removed and all elements from fromElementTask go in at the same
        // position, so the list length changes if that result holds other than one element.
        tasks.removeAt(position)

        val updated = ElementTask.fromElementTask(task)

        // Only the first produced element takes the incoming task's state.date.
        updated.first().state.date = task.state.date

        tasks.addAll(position, updated)

        return true
    }

    private fun updateTask(tasks: MutableList<ElementTask>, position: Int, child: Int, task: ElementTask): Boolean
    {
        if (position < 0) return false
        if (position >= tasks.size) return false

        val workout = tasks[position]

        // Updating a child fails once the parent holds more than secondLevelLimit stages.
        if (workout.stages.size > secondLevelLimit) return false

        val stages = workout.stages.toMutableList()

        if (child < 0) return false
        if (child >= stages.size) return false

        // Update

        stages.removeAt(child)

        val updated = ElementTask.fromElementTask(task)

        // Same date carry-over as the top-level update, applied inside the parent's stages.
        updated.first().state.date = task.state.date

        stages.addAll(child, updated)

        tasks[position] = workout.copyWithStages(stages)

        return true
    }

    // MARK: - Companion Object

    companion object
    {
        // Builds running content from any WorkoutContent by passing every task of each stage
        // through fromElementTask and flattening the results.
        fun fromContent(content: WorkoutContent) = RunningWorkoutContent(
            convertTasks(content.warmUp),
            convertTasks(content.main),
            convertTasks(content.coolDown)
        )

        private fun convertTasks(tasks: List<ElementTask>) = tasks.flatMap { ElementTask.fromElementTask(it) }

        // Counts each task as its number of stages, or 1 when it has none; e.g. tasks with 3, 0
        // and 2 stages give 3 + 1 + 2 = 6.
        fun List<ElementTask>.sizeWithChildStages(): Int = this.sumOf { maxOf(it.stages.size, 1) }
    }
}
