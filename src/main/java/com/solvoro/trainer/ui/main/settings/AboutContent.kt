/*
 * Wraps an Int flag value as a Compose content function that hands each call to aboutLambda5.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.runtime.Composer

class AboutContent(private val flags: Int) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        aboutLambda5(flags, p1, p2)
    }
}
