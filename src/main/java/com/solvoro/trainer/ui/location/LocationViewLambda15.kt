/*
 * Wraps lambda15 as a no-argument function returning its result.
 */
package com.solvoro.trainer.ui.location

class LocationViewLambda15 : () -> Any? {
  override operator fun invoke(): Any? = lambda15()
}
