/*
 * Describes a task with timestamps, parent and position, and links; callers must pass completed,
 * notes and title, and the other fields have defaults.
 */
package com.solvoro.trainer.ui.main.calendar

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

data class GTask
/**
 * The opt-in is needed because kotlin.time.Instant is experimental.
 */
@OptIn(ExperimentalTime::class)
    constructor
    (
    val completed: Instant?,
    val deleted: Boolean = false,
    val due: Instant? = null,
    val etag: String? = null,
    val hidden: Boolean = false,
    var id: String? = null,
    val links: List<String> = emptyList(),
    val notes: String?,
    val parent: String? = null,
    val position: String? = null,
    val selfLink: String? = null,
    val status: TaskStatus = TaskStatus.NotSet,
    val title: String?,
    val updated: Instant? = null,
    val webViewLink: String? = null,
)
