package com.solvoro.trainer.ui.main.social.feed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Same shape as the media holder, but the fifth to eighth values are Boolean, String, callback,
 * Boolean.
 */
class GlobalPostEditBasicFieldsLambda(
    private val mapNotNull: String,
    private val absoluteTransferSensitivity: (String) -> Unit,
    private val findSettingsDescriptor: String,
    private val refresh: (String) -> Unit,
    private val onRefresh: Boolean,
    private val review: String,
    private val activity: (String) -> Unit,
    private val adjust: Boolean,
    private val decFiltersPPWithFilter: (String) -> Unit,
    private val getState: Modifier,
    private val getTitle: Int,
    private val defaults: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The order must match basicFieldsSectionLambda; same-typed neighbours can be swapped
        // without a compile error.
        basicFieldsSectionLambda<Any, Any, Any, Any, Any, Any, Any, Any, Any, Any>(this.mapNotNull, this.absoluteTransferSensitivity, this.findSettingsDescriptor, this.refresh, this.onRefresh, this.review, this.activity, this.adjust, this.decFiltersPPWithFilter, this.getState, this.getTitle, this.defaults, composer, changed)
    }
}
