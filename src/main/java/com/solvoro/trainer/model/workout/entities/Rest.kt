/*
 * Models a rest period as a fixed training element with a constant id and media tag, and builds
 * rest tasks from a time in seconds. Rest times read from a task or its requirements are clamped
 * to at most one hour. Times typed by a user are clamped to half an hour. Negative values become
 * zero, and a missing or unparseable time gives 0.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.distinctList
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.measurements.MeasurementType

class Rest(description: MultiLangString) : TrainingElement(
    id = ElementId(
        tag = RestTag
    ),
    name = MultiLangString("Rest"),
    type = ElementType.Rest,
    level = 0,
    categories = Categories(),
    muscles = distinctList(),
    equipment = distinctList(),
    media = Media(
        tag = RestTag,
    ),
    description = description,
    accessAttributes = AccessAttributes.empty(),
    lastModified = DateTimeUtils.epochUtc(),
) {

    override fun migrateFromUser(oldUser: User, newUser: User) {
        // Nothing to migrate.
    }

    companion object {
        private const val RestLimit = 3600L // 1 hour
        private const val UserRestLimit = 1800L // 30 minutes
        private const val RestTag = "rest"

        /**
         * Unparseable text yields 0 rather than failing.
         */
        fun userAllowedRest(time: String) = time.toLongOrNull()?.coerceIn(0, UserRestLimit) ?: 0L

        fun restTime(restTask: ElementTask) =
            restTask.requirements[MeasurementType.Time]?.longValue()?.coerceIn(0, RestLimit) ?: 0L

        /** Limits value to allowed range. */
        fun restTime(requirements: Requirements) =
            requirements[MeasurementType.Time]?.longValue()?.coerceIn(0, RestLimit) ?: 0L

        /**
         * Wraps a Rest element in an atomic single-round task whose only requirement is Time; the
         * seconds are not clamped here.
         */
        fun makeTask(
            restTimeInSeconds: Long,
            description: MultiLangString = MultiLangString(),
            comment: MultiLangString = MultiLangString(),
            state: TaskState = TaskState(),
        ) =
            ElementTask(
                Rest(description),
                atomic = true,
                requirements = Requirements(Requirement(MeasurementType.Time, restTimeInSeconds.toString())),
                comment = comment,
                context = TaskContext(),
                rounds = Rounds.singleRound,
                state = state,
            )
    }
}
