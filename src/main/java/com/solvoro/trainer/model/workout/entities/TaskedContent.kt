package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.collections.DistinctList
import com.solvoro.trainer.collections.toDistinct

/**
 * child tasks are their respective element definitions with rounds for their context (not beeing a runtime entity)
 */
abstract class TaskedContent {

    abstract val items :  List<ElementTask>

    /**
     * Computed once on first access; later changes to items are not reflected.
     */
    val musclesInvolveRate: InvolvedMuscles by lazy {
        InvolvedMuscles().also { musclesSum ->
            items.forEach {
                // each child's involvement is weighted by its number of rounds
                val count = it.rounds.count
                musclesSum.addAll(it.element.musclesInvolveRate, count)
            }
        }
    }

    /**
     * Equipment repeated across children is kept once.
     */
    val allEquipment : DistinctList<Equipment> by lazy {
        ArrayList<Equipment>().apply {
            items.forEach { task ->
                addAll(task.element.allEquipment)
            }
        }.toDistinct()
    }

    /**
     * gets muscles for all childs, merged and limited to maximal 4 entries (second enumerates how many times used in children)
     * children's members are only involved if present at least 1/3 of containing entries amount
     * musclesof exercises in exerciseset are also summarized to top level
     */
    fun childrenMuscles() : List<Muscles> {
        // The threshold is a third of the item count, but at least 1, e.g. 9 items give 3 and 5
        // items give 1.
        val min = maxOf(1, items.size/3)
        val all = linkedMapOf<Muscles, Int>()
        items.forEach {
            it.element.muscles.forEach {
                all[it] = all.getOrElse(it) {0}+1
            }

            when (val e = it.element) {
                is ExercisesSet -> {
                    // Muscles of a nested set are counted recursively into the same tally as
                    // direct muscles.
                    val sub = e.content.childrenMuscles()
                    sub.forEach {
                        all [it] = all.getOrElse(it) {0}+1
                    }
                }
                else -> {}
            }
        }
        // keep main items, only, but regarding entries amount
        val main = all.filter { it.value >= min}.keys
        // Fewer than 4 muscles pass, so they are returned in first-seen order.
        if (main.size < 4)    // all entries that are selected into main appear very often
            return main.toList()

        // otherwise take the 4 most frequent ones
        return all.toList().sortedByDescending { it.second }.take(4).map{it.first}
    }
}
