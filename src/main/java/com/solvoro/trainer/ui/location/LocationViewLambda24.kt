/*
 * Wraps lambda24 as a no-argument function that returns its result.
 */
package com.solvoro.trainer.ui.location

class LocationViewLambda24 : () -> Any? {
  override operator fun invoke(): Any? = lambda24()
}
