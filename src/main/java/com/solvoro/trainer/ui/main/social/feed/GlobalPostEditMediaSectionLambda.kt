package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Every value is fixed at construction; each call adds only the Composer and the changed flags.
 */
class GlobalPostEditMediaSectionLambda(
    private val mapNotNull: String,
    private val absoluteTransferSensitivity: (String) -> Unit,
    private val findSettingsDescriptor: String,
    private val refresh: (String) -> Unit,
    private val onRefresh: String,
    private val review: (String) -> Unit,
    private val activity: String,
    private val adjust: (String) -> Unit,
    private val decFiltersPPWithFilter: () -> Unit,
    private val getState: Modifier,
    private val getTitle: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The argument order must match mediaSectionLambda; the String and (String) -> Unit pairs
        // share types, so swapping two still compiles.
        mediaSectionLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>(this.mapNotNull, this.absoluteTransferSensitivity, this.findSettingsDescriptor, this.refresh, this.onRefresh, this.review, this.activity, this.adjust, this.decFiltersPPWithFilter, this.getState, this.getTitle, this.defaults, composer, changed)
    }
}
