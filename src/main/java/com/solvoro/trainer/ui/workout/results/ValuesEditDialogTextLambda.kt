/*
 * Turns entered text into a resultsTextChanged call, paired with the captured ResultsState and
 * intent callback onChange.
 */
package com.solvoro.trainer.ui.workout.results

internal class ValuesEditDialogTextLambda constructor(
  private val state: ResultsState,
  private val onChange: Function1<ResultsIntent, Unit>,
) : Function1<String, Unit> {
  override fun invoke(p1: String) {
    resultsTextChanged(
      state = state,
      onChange = onChange,
      text = p1,
    )
  }
}
