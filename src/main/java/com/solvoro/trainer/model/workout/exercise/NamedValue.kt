/*
 * Abstract base holding a name, an integer value and a description.
 */
package com.solvoro.trainer.model.workout.exercise

abstract class NamedValue(val name: String, val value: Int, val description: String)
