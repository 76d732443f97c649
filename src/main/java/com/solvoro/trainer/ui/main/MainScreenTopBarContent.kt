package com.solvoro.trainer.ui.main

import androidx.compose.runtime.Composer

// Re-runs the top bar with the arguments it was first composed with.
class MainScreenTopBarContent(
    val navigator: IRootNavigator,
    val model: MainViewModel,
    val selectDate: () -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The stored changed goes before the composer and the caller's flags after it, matching
     * topBarBody's parameter order.
     */
    override fun invoke(
        composer: Composer,
        flags: Int
    ) = topBarBody(
        navigator,
        model,
        selectDate,
        changed,
        composer,
        flags
    )
}
