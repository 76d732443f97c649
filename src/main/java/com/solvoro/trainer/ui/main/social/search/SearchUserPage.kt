/*
 * Declares an empty serializable singleton; it carries no fields, only its type.
 */
package com.solvoro.trainer.ui.main.social.search

import kotlinx.serialization.Serializable

@Serializable
object SearchUserPage
