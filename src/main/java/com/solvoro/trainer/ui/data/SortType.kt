package com.solvoro.trainer.ui.data

import com.solvoro.trainer.model.workout.entities.ElementType

/**
 * The orders an elements list can be sorted in.
 */
enum class SortType {
    Usage,
    Date,
    Name,
    NameDesc,
    Level,
    LevelDesc,
    Duration,
    DurationDesc;

    /**
     * Exercises carry no duration (it stays 0), so sorting them by duration is not offered.
     */
    fun canBeUsed(elementType: ElementType): Boolean =
        !(elementType == ElementType.Exercise && (this == Duration || this == DurationDesc))
}
