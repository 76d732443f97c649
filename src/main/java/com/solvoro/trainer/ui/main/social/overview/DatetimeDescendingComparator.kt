/*
 * Orders WorkoutSession items newest first by passing the second datetime to compareValues first;
 * null datetimes count as smallest, so they sort last.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.model.workout.workout.WorkoutSession

class DatetimeDescendingComparator<T> : Comparator<Any> {
    override fun compare(
        o1: Any,
        o2: Any,
    ): Int = compareValues((o2 as WorkoutSession).datetime, (o1 as WorkoutSession).datetime)
}
