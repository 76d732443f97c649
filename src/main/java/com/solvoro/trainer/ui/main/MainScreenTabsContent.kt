/*
 * Binds the view model and passes it, with the Composer and change flags, to mainScreenTabsBody.
 */
package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

class MainScreenTabsContent(
    val model: MainViewModel,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) = mainScreenTabsBody(
        model,
        composer,
        changed
    )
}
