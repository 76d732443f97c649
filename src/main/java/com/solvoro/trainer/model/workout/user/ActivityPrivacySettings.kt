/*
 * Holds two serializable visibility levels for an activity, general and details, each starting as
 * Undefined. Callers can check for an Undefined side and replace it with the matching default()
 * value: Followers for general, Mutual for details.
 */
package com.solvoro.trainer.model.workout.user

import com.solvoro.trainer.model.workout.Visibility
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class ActivityPrivacySettings(
    @Contextual
    val general: Visibility = Visibility.Undefined,
    @Contextual
    val details: Visibility = Visibility.Undefined
) {

    fun hasUndefinedPrivacy() =
        general == Visibility.Undefined || details == Visibility.Undefined

    /**
     * Only Undefined sides change, so Private general with Undefined details becomes Private and
     * Mutual.
     */
    fun fillUndefinedPrivacy(): ActivityPrivacySettings {
        val default = default()
        return copy(
            general = if (general == Visibility.Undefined) default.general else general,
            details = if (details == Visibility.Undefined) default.details else details
        )
    }

    companion object {
        fun default() = ActivityPrivacySettings(
            general = Visibility.Followers,
            details = Visibility.Mutual
        )

        fun private() = ActivityPrivacySettings(
            general = Visibility.Private,
            details = Visibility.Private
        )
    }
}
