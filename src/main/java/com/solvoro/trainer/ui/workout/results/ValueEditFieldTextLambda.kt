/*
 * Adapts a String callback so each entered text reaches onTextEntered, along with the captured
 * callbacks, coroutine scope, text and number states, current index and list scroll state.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class ValueEditFieldTextLambda constructor(
  private val onValueChange: Function1<Double?, Unit>,
  private val onDone: Function1<Double?, Unit>,
  private val scope: CoroutineScope,
  private val text: MutableState<String?>,
  private val doubleValue: MutableDoubleState,
  private val currentIndex: MutableIntState,
  private val lazyListState: LazyListState,
) : Function1<String, Unit> {
  /**
   * onTextEntered receives the state holders themselves, not snapshots of their values, so it
   * works with what they hold when the text arrives.
   */
  override fun invoke(p1: String) {
    onTextEntered(
      onValueChange = onValueChange,
      onDone = onDone,
      scope = scope,
      text = text,
      doubleValue = doubleValue,
      currentIndex = currentIndex,
      lazyListState = lazyListState,
      newText = p1,
    )
  }
}
