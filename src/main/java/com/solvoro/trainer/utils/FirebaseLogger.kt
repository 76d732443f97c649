/*
 * Sends app events for app open, navigation, workout sessions, S3 transfers and rate limits,
 * element changes and rating prompts. Every event goes through getFirebaseAnalytics, which returns
 * a fresh instance on each call. Every parameter map starts with the user id and the lowercased
 * platform name. The private extension helpers turn values into named pairs such as "type", "tag"
 * and "duration".
 */
package com.solvoro.trainer.utils

import com.solvoro.trainer.PlatformUtils
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.s3.RwRateLimiterState
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.ElementType
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

object FirebaseLogger {
    /**
     * Read once when the object is first accessed, so a later change of current user is not
     * reflected in events.
     */
    private val user =
        "id" to UserService.currentUser().id
    private val os =
        "os" to PlatformUtils.platform.name.lowercase()

    fun logOpen() {
        getFirebaseAnalytics().logEvent("open",
            eventsMapOf())
    }

    fun navigate(page: Any) {
        // Anonymous objects have a null simpleName, so they are logged as "unknown".
        getFirebaseAnalytics().logEvent("navigate",
            eventsMapOf("page" to (page::class.simpleName ?: "unknown")))
    }

    fun sessionStart(workout: Workout) {
        getFirebaseAnalytics().logEvent("workout_session_start",
            eventsMapOf(workout.tag()))
    }

    fun sessionEnd(session: WorkoutSession) {
        // Duration is bucketed by integer division, for example 900 gives 900/300*5 = 15 and 899
        // gives 2*5 = 10.
        getFirebaseAnalytics().logEvent("workout_session_end",
            eventsMapOf(
                session.workoutId.tag.tag(),
                session.duration.duration()
            ))
    }

    fun sessionEdit(session: WorkoutSession) {
        getFirebaseAnalytics().logEvent("workout_session_edit",
            eventsMapOf(
                session.workoutId.tag.tag(),
                session.duration.duration()
            ))
    }

    fun s3ReadLimit(state: RwRateLimiterState) = s3Limit("s3_read_limit", state)
    fun s3WriteLimit(state: RwRateLimiterState) = s3Limit("s3_write_limit", state)

    fun downloadS3(s3Resource: S3Resource) = s3Access("s3_download", s3Resource)
    fun uploadS3(s3Resource: S3Resource) = s3Access("s3_upload", s3Resource)

    private fun s3Access(eventName: String, s3Resource: S3Resource) {
        getFirebaseAnalytics().logEvent(eventName,
            eventsMapOf("res" to s3Resource.fullPath))
    }

    private fun s3Limit(eventName: String, state: RwRateLimiterState) {
        // The state goes in as Any, and unless it is one of the typed values, the Android
        // implementation stores its toString text.
        getFirebaseAnalytics().logEvent(eventName,
            eventsMapOf("state" to state))
    }

    fun generateElement(type: ElementType) {
        getFirebaseAnalytics().logEvent("gen_element",
            eventsMapOf(type.type()))
    }

    fun elementCreated(elementInfo: ElementInfo) {
        getFirebaseAnalytics().logEvent("create_element",
            eventsMapOf(
                elementInfo.type(),
                elementInfo.tag())
            )
        }

    fun editElement(elementInfo: ElementInfo) {
        getFirebaseAnalytics().logEvent("edit_element",
            eventsMapOf(
                elementInfo.type(),
                elementInfo.tag()))
    }

    fun deleteElement(elementInfo: ElementInfo) {
        getFirebaseAnalytics().logEvent("delete_element",
            eventsMapOf(
                elementInfo.type(),
                elementInfo.tag()))
    }

    fun rateApp() {
        getFirebaseAnalytics().logEvent("rate_app",
            eventsMapOf())
    }

    fun refusedRateApp() {
        getFirebaseAnalytics().logEvent("rate_app_refused",
            eventsMapOf())
    }

    /**
     * The user and os pairs come first, so a caller pair with key "id" or "os" replaces them
     * because mapOf keeps the last value for a duplicate key.
     */
    private fun eventsMapOf(vararg pairs: Pair<String, Any>) =
        mapOf(
            user,
            os,
            *pairs
        )

    private fun ElementInfo.type() = type.type()
    private fun ElementType.type() =
        "type" to name.lowercase()

    /**
     * The element's id tag is logged under the key "tag".
     */
    private fun ElementInfo.tag() = id.tag.tag()
    private fun String.tag() =
        "tag" to this

    // Rounded down to steps of 5 per 300 units
    private fun Long.duration() =
        "duration" to this / 300 * 5
}
