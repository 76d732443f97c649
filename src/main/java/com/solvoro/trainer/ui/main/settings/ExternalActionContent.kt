/*
 * Builds the RowScope content of an external action button from a nested content function and a
 * text label.
 */
package com.solvoro.trainer.ui.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

/**
 * Holds the nested content and the label, so one instance stands for one button's contents.
 */
class ExternalActionContent(
    private val content: Function2<Composer?, Int, Unit>,
    private val label: String,
) : Function3<RowScope?, Composer?, Int, Unit> {
    override fun invoke(p1: RowScope?, p2: Composer?, p3: Int) {
        externalActionButtonLambda0(content, label, p1, p2, p3)
    }
}
