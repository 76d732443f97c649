/*
 * Declares base navigation: moving to a screen, and two back operations that return a Boolean.
 */
package com.solvoro.trainer.ui.main

interface INavigator {
    fun navigateTo(screen: Any)
    fun goBack(): Boolean
    fun goBackWithUpdate(): Boolean
}
