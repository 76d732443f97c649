/*
 * Serializable file and directory name lists, each defaulting to empty when absent.
 */
package com.solvoro.trainer.model.dal

import kotlinx.serialization.Serializable

@Serializable
data class Index (
    val files: List<String> = emptyList(),
    val directories: List<String> = emptyList()
)
