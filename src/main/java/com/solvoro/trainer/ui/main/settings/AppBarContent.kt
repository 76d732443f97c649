/*
 * Adapts an INavigator into a Composer/Int content function, so the navigator can be passed where
 * Compose expects a lambda.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.Composer

import com.solvoro.trainer.ui.main.INavigator

class AppBarContent(private val navigator: INavigator) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Each call passes the captured navigator with the Composer and its Int argument
        // unchanged.
        appBarLambda0(navigator, p1, p2)
    }
}
