/*
 * Holds one release-notes entry: a version string with its title and body text.
 */
package com.solvoro.trainer.ui.main

data class WhatsNewEntry(
    val version: String,
    val title: String,
    val text: String
)
