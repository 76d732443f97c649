package com.solvoro.trainer.ui.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.StringResource

class StringsProvider {
    /**
     * Blocks the calling thread until the suspending resource load finishes on IO.
     */
    fun getString(resource: StringResource): String {
        return runBlocking(Dispatchers.IO) {
            // Qualified so the library loader is used instead of this member
            org.jetbrains.compose.resources.getString(resource)
        }
    }
}
