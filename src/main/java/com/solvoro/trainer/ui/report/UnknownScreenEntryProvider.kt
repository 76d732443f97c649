/*
 * Fallback for unmatched screens that throws IllegalStateException naming the screen.
 */
package com.solvoro.trainer.ui.report

object UnknownScreenEntryProvider : Function1<Any?, Void> {
    override operator fun invoke(screen: Any?) : Void
            = error("Unknown screen $screen") 
}
