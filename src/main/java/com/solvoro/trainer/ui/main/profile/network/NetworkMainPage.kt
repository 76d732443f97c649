/*
 * Stateless serializable singleton that serves as the page key of the main navigation entry.
 */
package com.solvoro.trainer.ui.main.profile.network

import kotlinx.serialization.Serializable

@Serializable
object NetworkMainPage
