/*
 * Represents one recorded workout session, with its results capped at RESULTS_LIMIT and its notes
 * at NOTE_LIMIT when constructed. It can find the workout it is linked to, trying the global id
 * first and then the local id. If neither lookup succeeds, it rebuilds a workout from the results,
 * merging repeated elements into rounds and inserting rests for long gaps. It also picks a
 * representative category, either for one session or as the most common category across many
 * sessions.
 */
package com.solvoro.trainer.model.workout.workout

import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.MinutesSeconds
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.Category
import com.solvoro.trainer.model.workout.entities.DatedItem
import com.solvoro.trainer.model.workout.entities.Element
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.ElementTask
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.MultiLangString
import com.solvoro.trainer.model.workout.entities.Requirements
import com.solvoro.trainer.model.workout.entities.Rest
import com.solvoro.trainer.model.workout.entities.Rounds
import com.solvoro.trainer.model.workout.entities.TaskContext
import com.solvoro.trainer.model.workout.entities.TaskState
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.result.ElementResult
import kotlin.time.Instant

class WorkoutSession(
    id: Id,
    datetime: Instant,
    val workoutId: ElementId,
    val duration: Long,
    results: List<ElementResult>,
    val location: Location?,
    val sharedLocation: SharedLocation = SharedLocation(),
    val feelings: Feelings,
    notes: String,
    media: Media?,
    val visibility: Visibility,
    lastModified: Instant,
) : DatedItem(id, datetime, lastModified) {
    var media = media

    /**
     * Any results past the first 2000 are dropped without notice.
     */
    val results = results.take(RESULTS_LIMIT)

    /**
     * Notes longer than 200 characters are cut, not rejected.
     */
    val notes: String = notes.take(NOTE_LIMIT)

    /**
     * The base owner changes first, then every kept result is reassigned so the session and its
     * results agree.
     */
    override fun changeOwner(oldUser: User, newUser: User) {
        super.changeOwner(oldUser, newUser)
        for (result in results) {
            result.changeOwner(oldUser, newUser)
        }
    }

    fun getLinkedWorkoutOrMake(dataService: DataService, roundsLimit: Int): Workout {
        val workout = workoutId.global?.let { dataService.getWorkoutByGlobalId(it) }

        if(workout != null) return workout
        if(workoutId.hasLocalId()) {
            // A global id whose lookup returns null still falls through to the local lookup, and a
            // missing local workout leads to a rebuild.
            return dataService.getWorkoutByLocalId(workoutId.local) ?: makeWorkoutFromResults(roundsLimit)
        }
        return makeWorkoutFromResults(roundsLimit)
    }

    private fun makeWorkoutFromResults(roundsLimit: Int): Workout {
        val tasks = mutableListOf<ElementTask>()
        // The first result never produces a rest, because no task exists yet.
        var lastDate = DateTimeUtils.nowUtc()
        for (result in results) {
            val secondsDiff = DateTimeUtils.secondsDifference(result.datetime, lastDate)
            // A gap of more than 300 seconds between the previous task's end and this result
            // becomes a rest task. For example, a 460 second gap becomes a 480 second rest.
            if(tasks.isNotEmpty() && secondsDiff > 60 * 5L) {
                val restTask = Rest.makeTask(roundSeconds(secondsDiff), MultiLangString(), MultiLangString())
                tasks.add(restTask)
            }
            // The end time is the start plus the recorded time, and it becomes the baseline for
            // the next gap.
            lastDate = taskEndTime(result)

            val element = ClientCachingDataService.getTrainingElementByLocalId(
                result.elementId.local,
                result.type
            )
            // A result whose element is not found adds no task, though a rest for it may already
            // have been added.
            if (element != null) {
                // Consecutive results with the same tag and type merge into one task until
                // roundsLimit. With a limit of 3, four identical results give one task of 3 rounds
                // and one of 1 round.
                if (tasks.isNotEmpty() && tasks.last().element.id.tag == element.id.tag &&
                    tasks.last().element.type == element.type && tasks.last().rounds.count < roundsLimit
                ) {

                    tasks.last().rounds = Rounds(tasks.last().rounds.count + 1)
                }
                else
                    tasks.add(
                        ElementTask(
                            element,
                            Requirements(),
                            MultiLangString(),
                            true,
                            TaskContext(),
                            Rounds.singleRound,
                            TaskState()
                        )
                    )
            }
        }

        return Workout.workoutFromElements(id.userId, tasks)
    }

    // Rounds to the nearest whole minute
    private fun roundSeconds(seconds: Long): Long {
        // A remainder of exactly 30 rounds down, so 90 gives 60 while 91 gives 120.
        var sec = seconds / 60 * 60
        if(seconds % 60 > 30) sec += 60
        return sec
    }

    private fun taskEndTime(result: ElementResult): Instant {
        // Milliseconds are truncated to whole seconds before the recorded time is added.
        val seconds = (result.datetime.toEpochMilliseconds() / MinutesSeconds.MillisInSecond) + (result.values.timeOrZero)
        return Instant.fromEpochSeconds(seconds)
    }

    fun sessionEnd(): Instant {
        // The duration is taken as seconds.
        return Instant.fromEpochSeconds(datetime.epochSeconds + duration)
    }

    /**
     * The linked workout's category wins. Otherwise the category comes from the most frequent
     * element, chosen among exercises only if there are more distinct exercise ids than routine
     * ids; a tie goes to routines.
     */
    fun getCategoryFromSessions(dataService: DataService): Category? {
        getFirstCategoryFromWorkout(dataService)?.let { return it }
        val exercises = HashMap<ElementId, Int>()
        val routines = HashMap<ElementId, Int>()
        for (result in results) {
            when(result.type) {
                ElementType.Routine -> {
                    routines[result.elementId] = (routines[result.elementId] ?: 0) + 1
                }
                ElementType.Exercise -> {
                    exercises[result.elementId] = (exercises[result.elementId] ?: 0) + 1
                }
                else -> {}
            }
        }
        val element :Element<*>? = if(exercises.size > routines.size) {
            // Among equal counts, the element picked depends on HashMap iteration order.
            exercises.maxByOrNull { it.value }?.key?.let { dataService.getExerciseByLocalId(it.local) }
        } else {
            routines.maxByOrNull { it.value }?.key?.let { dataService.getRoutineByLocalId(it.local) }
        }

        return element?.categories?.categories?.firstOrNull()
    }

    private fun getFirstCategoryFromWorkout(dataService: DataService): Category? {
        // Only the local id is used here; the global id is never consulted.
        if (!workoutId.hasLocalId()) return null
        return dataService.getWorkoutByLocalId(workoutId.local)?.categories?.categories?.firstOrNull()
    }

    companion object {
        /**
         * Builds a session with a nonexistent id, an epoch start, an empty element id, zero
         * duration and no results.
         */
        fun nonExistent(): WorkoutSession {
            return WorkoutSession(
                Id.nonExistent(), DateTimeUtils.epochUtc(), ElementId.empty(), 0L, ArrayList(),
                null, SharedLocation(), Feelings.NotSet, "", null, Visibility.Private,
                DateTimeUtils.nowUtc(),
            )
        }

        fun getCategoryFromSessions(
            sessions: List<WorkoutSession>?, dataService: DataService
        ): Category? {
            return if (sessions.isNullOrEmpty())
                null
            else {
                val categories = sessions.mapNotNull { it.getCategoryFromSessions(dataService) }
                // Sessions without a category are ignored. groupBy keeps first-appearance order,
                // so a tie goes to the category seen first.
                categories.groupBy { it }.maxByOrNull { it.value.size }?.key
            }
        }

        const val RESULTS_LIMIT = 2000
        const val NOTE_LIMIT = 200
    }
}
