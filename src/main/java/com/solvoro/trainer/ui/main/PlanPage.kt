/*
 * A serializable tag with a page id; the page defaults to Overview's id, 0.
 */
package com.solvoro.trainer.ui.main

import kotlinx.serialization.Serializable

@Serializable
internal data class PlanPage(
    val tag: String,
    val page: Int = PlanPageType.Overview.id,
)
