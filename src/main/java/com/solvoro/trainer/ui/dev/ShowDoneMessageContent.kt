/*
 * Wraps a message string as a content function that forwards it, with composer and flags, to
 * showDoneMessageLambda3.
 */
package com.solvoro.trainer.ui.dev

import androidx.compose.runtime.Composer

class ShowDoneMessageContent(private val message: String) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        showDoneMessageLambda3(message, composer, changed)
    }
}
