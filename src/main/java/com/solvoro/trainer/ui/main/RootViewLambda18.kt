/*
 * Captures the arguments of one rootViewContent call; invoke passes them back unchanged, adding
 * only the composer and change bits that Compose supplies.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

// Restarts the root view content when it is recomposed.
@Suppress("ClassNaming")
class RootViewLambda18(
    private val model: MainViewModel,
    private val type: StartPageType,
    private val function: () -> Unit,
    private val flags: Int,
    private val flags1: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        rootViewContent(model, type, function, flags, flags1, composer, changed)
    }
}
