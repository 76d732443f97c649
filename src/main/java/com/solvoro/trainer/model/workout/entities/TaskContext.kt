/*
 * Holds a task's variables as an insertion-ordered string map that works directly as a MutableMap,
 * with copy helpers that build new contexts instead of changing this one.
 */
package com.solvoro.trainer.model.workout.entities

import kotlinx.serialization.Serializable

/**
 * variables of a task
 */
@Serializable
data class TaskContext(val items: LinkedHashMap<String, String> = LinkedHashMap()) : MutableMap<String, String> by items {

    constructor() : this(LinkedHashMap<String, String>())

    /**
     * Copies the backing map, so later edits to the copy don't reach this context.
     */
    fun copy(): TaskContext = TaskContext(LinkedHashMap(items))

    /**
     * Given entries override same-named keys; this context stays unchanged.
     */
    fun copyAndAdd(context: TaskContext): TaskContext =
        copy().also {
            it.putAll(context.items)
        }

    fun copyAndAdd(name: String, value: String): TaskContext  =
        copy().also { it[name] = value }
}
