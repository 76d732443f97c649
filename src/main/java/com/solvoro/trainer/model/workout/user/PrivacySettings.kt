/*
 * Holds a set of visibility choices for profile, elements, calendar and two activity groups, where
 * Undefined marks a choice not yet set. Callers can check for unset choices with
 * hasUndefinedPrivacy and fill them from the default preset, and any values already chosen are
 * kept. entityDefaultVisibility maps a feed entity type to the field that governs it.
 */
package com.solvoro.trainer.model.workout.user

import com.solvoro.trainer.api.social.FeedEntityType
import com.solvoro.trainer.model.workout.Visibility
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivacySettings(
    @Contextual val profile: Visibility = Visibility.Undefined,
    @Contextual val elements: Visibility = Visibility.Undefined,
    @Contextual val calendar: Visibility = Visibility.Undefined,
    val activity: ActivityPrivacySettings = ActivityPrivacySettings(),
    @SerialName("running_session") val runningSession: ActivityPrivacySettings = ActivityPrivacySettings(),
    @SerialName("last_modified") val lastModified: Instant = Instant.DISTANT_PAST,
) {
    fun hasUndefinedPrivacy() =
        profile == Visibility.Undefined
            || elements == Visibility.Undefined
            || calendar == Visibility.Undefined
            || activity.hasUndefinedPrivacy()
            || runningSession.hasUndefinedPrivacy()

    /**
     * Each Undefined top-level field takes its value from default(), while set fields and
     * lastModified are kept. For example, profile Undefined and elements Private become profile
     * Public and elements Private. Nested settings are filled by their own fillUndefinedPrivacy.
     */
    fun fillUndefinedPrivacy(): PrivacySettings {
        val default = default()

        return copy()
            .let { if (it.profile == Visibility.Undefined) it.copy(profile = default.profile) else it }
            .let { if (it.elements == Visibility.Undefined) it.copy(elements = default.elements) else it }
            .let { if (it.calendar == Visibility.Undefined) it.copy(calendar = default.calendar) else it }
            .let { if (it.activity.hasUndefinedPrivacy()) it.copy(activity = it.activity.fillUndefinedPrivacy()) else it }
            .let { if (it.runningSession.hasUndefinedPrivacy()) it.copy(runningSession = it.runningSession.fillUndefinedPrivacy()) else it }
    }

    /**
     * Returns the stored value as is, so the result can be Undefined unless fillUndefinedPrivacy
     * ran first. Any type not listed falls back to Private.
     */
    fun entityDefaultVisibility(type: FeedEntityType) = when (type) {
        FeedEntityType.Exercise,
        FeedEntityType.Routine,
        FeedEntityType.Workout,
        FeedEntityType.Plan,
            -> elements

        FeedEntityType.WorkoutSession -> activity.general
        else -> Visibility.Private
    }

    companion object {
        fun default() =
            PrivacySettings(
                profile = Visibility.Public,
                elements = Visibility.Friends,
                calendar = Visibility.Followers,
                activity = ActivityPrivacySettings.default(),
                runningSession = ActivityPrivacySettings.default(),
            )

        /**
         * Arguments are passed by position in constructor order, and lastModified stays
         * DISTANT_PAST, as in default().
         */
        fun private() =
            PrivacySettings(
                Visibility.Private,
                Visibility.Private,
                Visibility.Private,
                ActivityPrivacySettings.private(),
                ActivityPrivacySettings.private(),
            )
    }
}
