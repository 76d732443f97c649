/*
 * Tracks a workout while it is being performed. The content is split into per-stage task lists,
 * and `stage` plus `currentTask` point at the active top-level task, while that task's own
 * child-stage pointer is kept in its state. Callers create an instance with start, then drive it
 * with moveToNextTask and goBack, and edit it with the add, remove and copy methods. Those edits
 * shift currentTask or the child pointer so that the same task stays active after the lists
 * change. Start times live in each task's state.date: they are rewritten on every move, shifted
 * after a pause by adjustPauseDelta, and read back by setResult. Results are collected only from
 * main-stage tasks, skipping rests.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils.epochUtc
import com.solvoro.trainer.model.utils.DateTimeUtils.nowUtc
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.AccessAttributes
import com.solvoro.trainer.model.workout.entities.Categories
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Level
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Muscles
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.requirements.IResultsProvider
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * The ElementInfo part copies the descriptive data of the workout being run. currentTask is an
 * index into the list of the current stage, datetime is the workout start, and a non-null
 * pauseTime marks an active pause.
 */
class RunningWorkout(
    tag: String,
    name: MultiLangString,
    level: Int,
    categories: Categories,
    muscles: DistinctList<Muscles>,
    equipment: DistinctList<Equipment>,
    media: Media,
    description: MultiLangString,
    lastModified: Instant = nowUtc(),
    val content: RunningWorkoutContent,
    var stage: WorkoutStage,
    var currentTask: Int,
    var datetime: Instant,
    var pauseTime: Instant? = null,
    var location: Location? = null,
) :
    ElementInfo(
        ElementId(tag = tag),
        name, ElementType.Workout,
        level, categories, muscles, equipment, media, description, AccessAttributes.empty(),
        lastModified
    ) {

    companion object {
        /**
         * Runs a copy of the workout through prepareForRun and evaluate against the given results
         * before building the content. The first stage is warm-up only when the warm-up list has
         * tasks; otherwise the workout begins in Main at task 0.
         */
        fun start(toRun: Workout, startTime: Instant, resultsProvider: IResultsProvider): RunningWorkout {
            val workoutCopy = evaluateWorkoutRequirements(toRun, resultsProvider)

            val content = RunningWorkoutContent.fromContent(workoutCopy.content)
            val warmUpStage = if (content.warmUp.isNotEmpty()) WorkoutStage.WarmUp else WorkoutStage.Main

            return RunningWorkout(
                toRun.id.tag,
                toRun.name,
                toRun.level,
                toRun.categories,
                toRun.muscles,
                toRun.equipment,
                toRun.media,
                toRun.description,
                datetime = startTime,
                content = content,
                stage = warmUpStage,
                currentTask = 0,
            )
        }

        /**
         * Placeholder instance with an empty tag, empty lists and the epoch as start time.
         */
        fun nonExistent(): RunningWorkout {
            return RunningWorkout(
                "",
                MultiLangString(),
                Level.NotSet.value,
                Categories(),
                distinctList(),
                distinctList(),
                Media.empty(),
                MultiLangString(),
                content = RunningWorkoutContent(ArrayList(), ArrayList(), ArrayList()),
                stage = WorkoutStage.Main,
                currentTask = 0,
                datetime = epochUtc()
            )
        }

        private fun evaluateWorkoutRequirements(workout: Workout, resultsProvider: IResultsProvider): Workout {
            return workout.prepareForRun().evaluate(resultsProvider)
        }
    }

    /**
     * Builds the full view of the current position. When currentTask points past the list, an
     * empty task stands in, so the state can still be built.
     */
    fun getState(): WorkoutState {
        val topLevelTaskIndex = getCurrentTaskIndex()
        val currentTopLevelTask = getCurrentTopLevelTask() ?: ElementTask.emptyTask()
        val activeTask = currentTopLevelTask.currentTask()
        // Results are only asked for during the main stage.
        val shouldEnterResults = stage == WorkoutStage.Main && currentTopLevelTask.needEnterResults()
        val taskLists = TaskLists.fromWorkoutContent(this, topLevelTaskIndex)
        val taskRequirements = currentTopLevelTask.getRequirements(topLevelTaskIndex.child)

        return WorkoutState(
            stage,
            pauseTime,
            topLevelTaskIndex,
            currentTopLevelTask,
            activeTask,
            activeTask.autoResults,
            taskRequirements,
            shouldEnterResults,
            taskLists,
        )
    }

    /**
     * Lighter state that also carries a display index, counting only non-rest tasks.
     */
    fun getShortState(): WorkoutShortState {
        val topLevelTaskIndex = getCurrentTaskIndex()
        val currentTopLevelTask = getCurrentTopLevelTask() ?: ElementTask.emptyTask()
        val activeTask = currentTopLevelTask.currentTask()
        // Example: with tasks [Run, Rest, Run] and currentTask 2, the display top index is 1.
        val displayIndex = TaskIndex(
            top = currentTaskIgnoringRests(),
            child = currentTopLevelTask.stageIgnoringRests()
        )

        return WorkoutShortState(
            stage,
            pauseTime,
            topLevelTaskIndex,
            displayIndex,
            currentTopLevelTask,
            activeTask,
            activeTask.autoResults,
            currentTopLevelTask.getRequirements(topLevelTaskIndex.child),
        )
    }

    /**
     * Advances to the next stage that has tasks, or to Finished. currentTask resets to 0 only when
     * the new stage has tasks. The start time is then stamped, which does nothing when no current
     * task exists.
     */
    fun goToNextStage() {
        stage = stage.next; while (content.tasks(stage).isEmpty() && stage != WorkoutStage.Finished) {
            stage = stage.next
        }; if (content.tasks(stage).isNotEmpty()) currentTask = 0; setCurrentTaskStartTime(nowUtc())
    }

    fun getCurrentStageTasks() = content.tasks(stage)

    /**
     * Appends to the current stage; currentTask needs no change because the new task lands after
     * it.
     */
    fun addTask(element: ElementTask) {
        content.addTask(element, stage)
    }

    /**
     * Inserting at or before the current task shifts it down one place, so currentTask is
     * increased to keep the same task active. Example: current 2, insert at 1, current becomes 3.
     */
    fun addTask(position: Int, task: ElementTask) {
        content.addTask(
            position,
            task,
            stage
        ); if (position <= currentTask) currentTask++
    }

    /**
     * The child pointer of the target task is read before the insert. If the insert hits the
     * current task at or before its active child, the pointer is moved one further. Example:
     * active child 2, insert at child 1, pointer becomes 3.
     */
    fun addTask(position: Int, child: Int, task: ElementTask) {
        val state = content.tasks(stage).getOrNull(position)?.state?.stage ?: 0; content.addTask(
            position,
            child,
            task,
            stage
        ); if (position == currentTask && child <= state) content.tasks(stage).getOrNull(position)?.state?.let {
            it.stage = state + 1
        }
    }

    /**
     * The else belongs to the inner if. Removing an earlier task decrements currentTask. Removing
     * the current task makes the next one slide into its slot, and that task gets a fresh start
     * time; if the removed task was the last one, nothing is stamped.
     */
    fun removeTask(position: Int) {
        if (content.removeTask(position, stage)) if (position < currentTask) currentTask--
        else if (position == currentTask && position < content.tasks(stage).size) setCurrentTaskStartTime(
            content.tasks(stage)[position],
            nowUtc()
        )
    }

    /**
     * When the removed child was the active child of the task at position, the child that slides
     * into its place gets a fresh start time.
     */
    fun removeTask(position: Int, child: Int) {
        if (content.removeTask(position, child, stage)) {
            val task = content.tasks(stage)[position]; if (task.state.stage == child) setCurrentTaskStartTime(
                task,
                nowUtc()
            )
        }
    }

    /**
     * A copy of an earlier task shifts the current one by one place. Copying the current task
     * itself leaves the index unchanged.
     */
    fun copyTask(position: Int) {
        content.copyTask(position, stage); if (position < currentTask) currentTask++
    }

    /**
     * Like the child insert, but the pointer moves only when the copied child is strictly before
     * the active child.
     */
    fun copyTask(position: Int, child: Int) {
        val currentStage = content.tasks(stage).getOrNull(position)?.state?.stage ?: 0; content.copyTask(
            position,
            child,
            stage
        ); if (position == currentTask && child < currentStage) content.tasks(stage).getOrNull(position)?.state?.let {
            it.stage = currentStage + 1
        }
    }

    fun updateTask(position: Int, task: ElementTask) {
        content.updateTask(position, task, stage)
    }

    fun updateTask(position: Int, child: Int, task: ElementTask) {
        content.updateTask(position, child, task, stage)
    }

    /**
     * Results for every main task, whether done or not.
     */
    fun getResults(dataService: DataService): List<ElementResult> {
        return getResults(dataService, content.main.size)
    }

    /**
     * Results only for main tasks already passed, as counted by doneMainTasks.
     */
    fun getCurrentResults(dataService: DataService): List<ElementResult> {
        return getResults(dataService, doneMainTasks())
    }

    // currentTask counts in the current stage: the main tasks are all ahead in the warm-up and all done in the cool-down.
    private fun doneMainTasks() = when (stage) {
        WorkoutStage.WarmUp -> 0
        WorkoutStage.Main -> currentTask
        else -> content.main.size
    }

    /**
     * Walks main tasks 0 until index and skips rests, so an index above main.size simply yields
     * every main task.
     */
    private fun getResults(dataService: DataService, index: Int): List<ElementResult> {
        val results = mutableListOf<ElementResult>()
        for (i in 0..<index) {
            if (i >= content.main.size) return results
            val task = content.main.getOrNull(i)
            if (task != null && task.element.type != ElementType.Rest) {
                results.addAll(taskResults(task, dataService))
            }
        }

        return results
    }

    /**
     * Sums finalResults of the passed non-rest main tasks into one Values.
     */
    fun accumulatedResults(): Values {
        val accumulatedValues = Values()
        for (i in 0..<doneMainTasks()) {
            val task = content.main.getOrNull(i)
            if (task != null && task.element.type != ElementType.Rest) {
                accumulatedValues.accumulate(task.finalResults())
            }
        }

        return accumulatedValues
    }

    /**
     * An index past the main list yields a placeholder Rest result dated at the epoch. Otherwise
     * the top-level task is turned into a single result, without expanding its stages.
     */
    fun getResult(index: Int, dataService: DataService): ElementResult {
        return if (index >= content.main.size) {
            ElementResult(
                Id(),
                epochUtc(),
                ElementId.empty(),
                ElementType.Rest,
                -1L,
                Values(),
                epochUtc()
            )
        } else {
            taskResult(content.main[index], dataService)
        }
    }

    /**
     * An atomic task gives one result for itself. Any other task gives one result per non-rest
     * child stage, so a set with three exercises and two rests yields three results.
     */
    private fun taskResults(task: ElementTask, dataService: DataService): List<ElementResult> {
        val results = mutableListOf<ElementResult>()

        if (task.atomic) {
            results.add(taskResult(task, dataService))
            return results
        }

        for (currentTask in task.stages) {
            if (currentTask.element.type == ElementType.Rest) continue

            results.add(taskResult(currentTask, dataService))
        }

        return results
    }

    /**
     * The element id is looked up by tag and type in the data service, falling back to the task's
     * own id. A task without a start date is dated now.
     */
    private fun taskResult(task: ElementTask, dataService: DataService): ElementResult {
        val element = dataService.getTrainingElementByTag(task.element.id.tag, task.element.type)?.id
            ?: task.element.id
        return ElementResult(
            Id(),
            task.state.date ?: nowUtc(),
            element,
            task.element.type,
            -1L,
            task.state.result,
            task.state.date ?: nowUtc()
        )
    }

    fun setTopLevelResult(index: Int, result: Values) {
        editResult(index, result)
    }

    /**
     * Ignored once finished or for an index outside the current stage. The start time is clamped
     * to the workout start. Example: a task with no date reads as the epoch, so the workout's
     * datetime is used instead.
     */
    fun setResult(taskIndex: TaskIndex, end: Instant, values: Values) {
        if (stage == WorkoutStage.Finished || taskIndex.top >= content.tasks(stage).size) return

        val start = getTaskStartTime(taskIndex)
        setResult(taskIndex, if (start < datetime) datetime else start, end, values)
    }

    private fun setResult(index: TaskIndex, start: Instant, end: Instant, values: Values) {
        if (stage == WorkoutStage.Finished || index.top >= content.tasks(stage).size) return

        content.tasks(stage)[index.top].setStageResult(index.child, start, end, values)
    }

    /**
     * Advances the active child first. An atomic task outside warm-up, or a task whose children
     * are not all passed, moves on only once root and children are all passed; otherwise the
     * workout moves straight to the next top task. Either way the start time is stamped
     * afterwards.
     */
    fun moveToNextTask() {
        if (stage == WorkoutStage.Finished) return
        val tasks = content.tasks(stage)
        if (currentTask >= tasks.size) return

        val topTask = tasks[currentTask]

        topTask.goToNextStage()

        // && binds tighter than ||, so this reads as (atomic and not warm-up) or children pending.
        if (topTask.atomic && stage != WorkoutStage.WarmUp || !topTask.childStagesPassed()) {
            if (topTask.rootAndChildStagesPassed()) goToNextTopTask()
        } else {
            goToNextTopTask()
        }
        setCurrentTaskStartTime(nowUtc())
    }

    /**
     * Skips the remaining children of the current task.
     */
    fun moveToNextTopLevelTask() {
        goToNextTopTask()
        setCurrentTaskStartTime(nowUtc())
    }

    /**
     * Stepping past the last task of a stage rolls over into the next non-empty stage.
     */
    private fun goToNextTopTask() {
        if (stage == WorkoutStage.Finished || currentTask >= content.tasks(stage).size) return

        currentTask++
        moveToNextStageIfNeeded()
    }

    /**
     * Overwrites the result of a top-level task in the current stage; an index out of range is
     * ignored.
     */
    fun editResult(position: Int, values: Values) {
        if (position >= content.tasks(stage).size) return

        content.tasks(stage)[position].setResult(values)
    }

    private fun moveToNextStageIfNeeded() {
        if (currentTask >= content.tasks(stage).size) {
            goToNextStage()
        }
    }

    /**
     * Same as above for one child stage, with both indices checked.
     */
    fun editResult(position: Int, child: Int, values: Values) {
        if (position >= content.tasks(stage).size) return

        val task = content.tasks(stage)[position]
        if (child >= task.stages.size) return

        task.stages[child].setResult(values)
    }

    /**
     * Steps back one position. It first crosses into the previous stage if the workout sits at the
     * start of a stage, then lets the current task step back among its children. If that fails, it
     * moves to the previous top task. Finally, start times of timed tasks are pulled back.
     */
    fun goBack() {
        val currentStageBeforeGoBack = stage

        moveToPrevStageIfNeeded()

        val isNewStage = currentStageBeforeGoBack != stage
        // Covers a currentTask that sits past the end of the list, such as after the last task.
        if (getCurrentTopLevelTask() == null) currentTask = max(currentTask - 1, 0)

        getCurrentTopLevelTask()?.let {
            // Within the same stage, a false result from the task's own goBack means it could not
            // step back among its children. currentTask is then decremented, but never below 0.
            if (!isNewStage && !it.goBack()) {
                currentTask = max(currentTask - 1, 0)
                // The elvis return skips the time rollback when this call yields null, as it does
                // when no task exists at the new index.
                getCurrentTopLevelTask()?.setLastStageIfFinished() ?: return
            } else it.setLastStageIfFinished()
            rollBackTimeIfFinished()
        }
    }

    /**
     * At the first position of any stage but warm-up, jumps to the last task of the nearest
     * earlier stage that has tasks. Nothing happens when no such stage exists.
     */
    private fun moveToPrevStageIfNeeded() {
        if (stage == WorkoutStage.WarmUp || !isCurrentTaskFirstInStage()) return

        val prevStage = findPreviousNonEmptyStage(stage); if (prevStage != null) {
            stage = prevStage
            currentTask = content.tasks(prevStage).size - 1
        }
    }

    /**
     * Returns null only when every stage back to and including warm-up is empty.
     */
    private fun findPreviousNonEmptyStage(from: WorkoutStage): WorkoutStage? {
        var newStage = from.previous; while (content.tasks(newStage).isEmpty()) {
            if (newStage == WorkoutStage.WarmUp)
                return null

            newStage = newStage.previous
        }
        return newStage
    }

    /**
     * Index 0 counts as first only if that task is not an exercises set, or if the set is still at
     * or before its first child.
     */
    private fun isCurrentTaskFirstInStage(): Boolean {
        val tasks = content.tasks(stage)
        if (tasks.isEmpty()) return true

        if (currentTask > 0) return false

        return !tasks.first().isExercisesSet() || tasks.first().state.stage <= 0
    }

    /**
     * Moves the start times of the current timed tasks (top task, its first stage and its current stage)
     * so that they began no earlier than their time minus 10 seconds ago.
     */
    private fun rollBackTimeIfFinished() {
        val currentTopLevelTask = getCurrentTopLevelTask() ?: return

        rollbackTaskTime(currentTopLevelTask)
        if (currentTopLevelTask.stages.isNotEmpty()) {
            currentTopLevelTask.stages.firstOrNull()?.let { rollbackTaskTime(it) }
            rollbackTaskTime(currentTopLevelTask.currentTask())
        }
    }

    /**
     * Example: for a 45-second task, a date earlier than 35 seconds ago is moved up to now minus
     * 35 seconds. Tasks shorter than 10 seconds are moved up to now.
     */
    private fun rollbackTaskTime(task: ElementTask) {
        val now = nowUtc()

        // only rollback if its a timed exercise
        task.requirements.time?.let { exerciseTime ->
            // the task time minus 10 seconds before now
            val previousTime = now - (if (exerciseTime < 10) 0L else exerciseTime - 10).toDuration(DurationUnit.SECONDS)
            val directReference = task.state.date
            if (directReference == null || directReference < previousTime)
                task.state.date = previousTime
        }
    }

    /**
     * Restarts the clock and clears the results of the current position.
     */
    fun resetCurrentTaskState() {
        resetCurrentElementStartTime()
        resetCurrentTaskResults()
    }

    /**
     * The top task's result is cleared only while it is at its first child. The active child's
     * result is cleared while children remain.
     */
    fun resetCurrentTaskResults() {
        getCurrentTopLevelTask()?.let {
            if (it.state.stage == 0)
                it.state.result = Values()
            if (!it.childStagesPassed())
                it.currentTask().state.result = Values()
        }
    }

    /**
     * For timed tasks, both the top task and its first stage restart at now, before the usual
     * stamp.
     */
    fun resetCurrentElementStartTime() {
        val now = nowUtc()
        val curTopLevelTask = getCurrentTopLevelTask() ?: return

        if (curTopLevelTask.requirements.time != null) {
            curTopLevelTask.state.date = now
            curTopLevelTask.stages.firstOrNull()?.let { it.state.date = now }
        }

        setCurrentTaskStartTime(now)
    }

    fun setCurrentTaskStartTime(startTime: Instant) {
        val currentTopLevelTask = getCurrentTopLevelTask() ?: return

        setCurrentTaskStartTime(currentTopLevelTask, startTime)
    }

    /**
     * The pause is consumed first, so a later stamp is not shifted again. The top date is set only
     * at child 0, which keeps the set's original start while later children run.
     */
    private fun setCurrentTaskStartTime(task: ElementTask, startTime: Instant) {
        adjustPauseDelta()
        if (task.state.stage == 0)
            task.state.date = startTime
        if (!task.childStagesPassed())
            task.currentTask().state.date = startTime
    }

    /**
     * Example: paused at 10:00 and resumed at 10:03, the current dates move 3 minutes later. A top
     * task with no date gets now instead.
     */
    fun adjustPauseDelta() {
        // shifts the current task start times forward by the time passed since the pause
        pauseTime?.let { pauseTime ->
            val pauseDelta = nowUtc() - pauseTime
            // Cleared before shifting, so each pause is applied once.
            this.pauseTime = null

            getCurrentTopLevelTask()?.let { task ->
                task.state.date = task.state.date?.plus(pauseDelta) ?: nowUtc()

                if (!task.childStagesPassed())
                    task.currentTask().state.date = task.currentTask().state.date?.plus(pauseDelta)
            }
        }
    }

    /**
     * Falls back to the epoch when there is no current task or it has no date.
     */
    fun getTopTaskStartTime(): Instant {
        return getCurrentTopLevelTask()?.state?.date ?: epochUtc()
    }

    fun getCurrentTaskStartTime(): Instant {
        val currentTopLevelTask = getCurrentTopLevelTask()
        return currentTopLevelTask?.currentTask()?.state?.date ?: epochUtc()
    }

    /**
     * Resolves the child through taskAtIndex, so the date returned belongs to that child; the
     * epoch is returned when there is none.
     */
    fun getTaskStartTime(index: TaskIndex): Instant {
        val currentTopLevelTask = getTaskAtPosition(index)
        return currentTopLevelTask?.state?.date ?: epochUtc()
    }

    fun isFinished() = stage == WorkoutStage.Finished

    /**
     * The elvis binds tighter than &&. The stage is finished when the current task is passed (or
     * missing) and no later task remains in the list.
     */
    fun isStageFinished() =
        getCurrentTopLevelTask()?.rootAndChildStagesPassed() ?: true && !hasMoreTasks()

    /**
     * The child index is -1 when no current task exists.
     */
    fun getCurrentTaskIndex() = TaskIndex(
        currentTask,
        getCurrentTopLevelTask()?.state?.stage ?: -1
    )

    /**
     * Null when the stage is empty or currentTask points past its end.
     */
    fun getCurrentTopLevelTask(): ElementTask? {
        val tasks = content.tasks(stage)
        if (tasks.isEmpty() || currentTask >= tasks.size) return null

        return tasks.getOrNull(currentTask)
    }

    fun getTaskAtPosition(index: TaskIndex) =
        (if (content.tasks(stage).size > index.top) content.tasks(stage)[index.top] else null)?.taskAtIndex(
            index.child
        )

    fun getTaskAtPosition(position: Int): ElementTask? {
        return if (content.tasks(stage).size > position) content.tasks(stage)[position] else null
    }

    /**
     * Example: with 3 tasks and currentTask 2, no more tasks remain.
     */
    private fun hasMoreTasks(): Boolean {
        val tasks = content.tasks(stage)
        return currentTask < tasks.size - 1
    }

    private fun currentTaskIgnoringRests(): Int {
        return toIndexIgnoringRests(currentTask)
    }

    /**
     * Counts the tasks of the current stage excluding rests.
     */
    fun tasksCountIgnoringRest() = ElementTask.sizeWithoutRests(content.tasks(stage))

    fun toIndexIgnoringRests(index: Int): Int = ElementTask.toIndexIgnoringRests(
        index,
        content.tasks(stage)
    )
}
