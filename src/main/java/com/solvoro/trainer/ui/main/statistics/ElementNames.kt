/*
 * Routes name lookups by ElementType to one of two NamesCache instances, for exercises or
 * routines. For any other type both methods return an empty string, so tryGetName is non-null
 * there.
 */
package com.solvoro.trainer.ui.main.statistics

import com.solvoro.trainer.model.workout.entities.ElementType

class ElementNames()
{
    val exercises = NamesCache(ElementType.Exercise)
    val routines = NamesCache(ElementType.Routine)

    fun tryGetName(id: Long, type: ElementType): String?
    {
        return when (type)
        {
            ElementType.Exercise -> exercises.tryGetName(id)
            ElementType.Routine -> routines.tryGetName(id)
            else -> ""
        }
    }

    fun loadName(id: Long, type: ElementType): String
    {
        return when (type)
        {
            ElementType.Exercise -> exercises.loadName(id)
            ElementType.Routine -> routines.loadName(id)
            else -> ""
        }
    }
}
