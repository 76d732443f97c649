/*
 * A function that ignores its argument and always returns null.
 */
package com.solvoro.trainer.ui.main.settings

private class VoiceSelectItemKeyNull : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? {
    return null
  }
}
