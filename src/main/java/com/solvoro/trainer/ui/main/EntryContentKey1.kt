/*
 * Wraps defaultContentKey as a function object from entry key to content key.
 */
package com.solvoro.trainer.ui.main

import androidx.navigation3.runtime.defaultContentKey

object EntryContentKey1 : (Any) -> Any {
    override fun invoke(
        key: Any
    ) = defaultContentKey(
        key
    )
}
