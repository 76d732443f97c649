/*
 * Serializable pair of privacy and common settings, both defaulted when omitted.
 */
package com.solvoro.trainer.model.workout.user

import kotlinx.serialization.Serializable

@Serializable
data class UserSettings(val privacy: PrivacySettings = PrivacySettings(), val common: CommonSettings = CommonSettings())
