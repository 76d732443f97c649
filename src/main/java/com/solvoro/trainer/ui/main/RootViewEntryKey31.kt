package com.solvoro.trainer.ui.main

import androidx.navigation3.runtime.defaultContentKey

// Content key of a navigation entry.
@Suppress("ClassNaming")
object RootViewEntryKey31 : (Any) -> Any {
    /**
     * Stateless: the key is whatever navigation3's defaultContentKey returns for this entry.
     */
    override fun invoke(entry: Any): Any = defaultContentKey(entry)
}
