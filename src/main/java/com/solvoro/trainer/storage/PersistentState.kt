/*
 * Keeps user preferences and small pieces of app state as key/value entries through the typed
 * get/put helpers of StateBase, under the store named by PersistentStateName. Most properties read
 * their key with a default when it is absent and write the new value straight back. Enums are
 * stored by name, and a name that no longer parses falls back to a default. Structured values are
 * stored as JSON strings via TtJson.liberal, with an empty string meaning nothing is stored.
 * Several setters also push the new value into live components (WorkoutRunner,
 * TextToSpeechProvider, notifications, UiGlobalState) so the change takes effect at once.
 */
package com.solvoro.trainer.storage

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.solvoro.trainer.AppState
import com.solvoro.trainer.RequestLimits
import com.solvoro.trainer.ThemeBaseColor
import com.solvoro.trainer.UiGlobalState
import com.solvoro.trainer.model.s3.RwRateLimiterState
import com.solvoro.trainer.model.s3.TimeUnit
import com.solvoro.trainer.model.s3.TokenBucket
import com.solvoro.trainer.model.s3.TokenBucketState
import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.serialize.JsonElementInfo
import com.solvoro.trainer.ui.core.createTrueNotificationsManager
import com.solvoro.trainer.ui.theme.ThemeType
import com.solvoro.trainer.ui.utils.keepScreenOn
import com.solvoro.trainer.ui.utils.systemFirstDayOfWeek
import com.solvoro.trainer.ui.workout.run.TextToSpeechProvider
import com.solvoro.trainer.ui.workout.run.TimerMode
import com.solvoro.trainer.ui.workout.run.WorkoutRunner
import com.solvoro.trainer.ui.workout.view.generator.GeneratorState

import kotlinx.datetime.DayOfWeek
import kotlinx.serialization.builtins.ListSerializer

class PersistentState: StateBase(PersistentStateName), IPersistentState {

    companion object {
        private const val PersistentStateName = "persistent_state"
        private const val PreviousInstalledVersion = "previous_version"
        private const val ReviewAsked = "review_asked"
        private const val FirstRun = "first_run"

        private const val LastLocationKey = "last_location"
        private const val NotificationStyleKey = "notification_style"
        private const val TermsOfUseVersion = "terms_of_use_version"
        private const val PrivacyPolicyVersion = "privacy_policy_version"
        private const val SoundNotification = "sound_notification"
        private const val VoiceNotification = "voice_notification"
        private const val ShowAdditionalNotification = "show_additional_notification"
        private const val Voice = "voice"
        private const val ButtonTimerMode = "button_timer_mode"
        private const val ShowSupersetTimer = "superset_timer"
        private const val PlayExerciseVideo = "play_exercise_video"
        private const val ShowWorkoutIcon = "show_workout_icon"
        private const val ShowSessionImage = "show_session_image"
        private const val StatisticsItems = "statistics_items"
        private const val ShowTotalRepsInChart = "show_total_reps_in_chart"
        private const val SelectedTheme = "theme"
        private const val SelectedThemeBaseColor = "theme_base_color"
        private const val FirstDayOfWeek = "first_day_of_week"
        private const val ShowUnverifiedSpots = "show_unverified_spots"
        private const val StartCountdown = "start_countdown"
        private const val ShowFavoritePlans = "show_favorite_plans"
        private const val LOCATION_AUTO_DETECT = "location_auto_detect"
        private const val SessionsLastMonth = "sessions_last_month"
        private const val RateLimiterState = "rate_limiter_state"
        private const val WorkoutGeneratorState = "workout_generator_state"
        private const val SupersetGeneratorState = "superset_generator_state"
        private const val ImagesUploadState = "images_upload_state"
        private const val KeepScreenOn = "keep_screen_on"
        /**
         * Public upper bound for workoutStartCountdown; the setter clamps every written value into
         * 0..StartCountdownLimit.
         */
        const val StartCountdownLimit = 10

        /**
         * Only Monday or Sunday is ever returned: the platform value is kept if it is one of those
         * two, otherwise Monday is used, so a platform answer of SATURDAY yields MONDAY.
         */
        val systemFirstDayOfWeek: DayOfWeek
            get() =
                when (val day = systemFirstDayOfWeek()) {
                    DayOfWeek.MONDAY, DayOfWeek.SUNDAY -> day
                    else -> DayOfWeek.MONDAY
                }

        private const val AutoFinishOnTimeout = "auto_finish_on_timeout"
        private const val SAVE_WORKOUT_TO_APPLE_HEALTH = "save_workout_to_apple_health"
        private const val ShowWorkoutNotification = "show_workout_notification"
    }

    /**
     * Read once when the object is built; getVersionUpdated compares the stored previous version
     * against this value.
     */
    val currentVersion = AppState.clientVersion

    override var lastLocation: Location?
        get() {
            // An empty string is the marker for no location, matching the setter, which writes ""
            // when given null.
            val s = getString(LastLocationKey, "")
            if (s.isEmpty()) return null

            // Unreadable JSON yields null instead of an exception, so a corrupt entry behaves like
            // no saved location.
            return try {
                TtJson.liberal.decodeFromString(Location.serializer(), s)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            val str = value?.let { TtJson.liberal.encodeToString(Location.serializer(), it) } ?: ""
            putString(LastLocationKey, str)
        }

    override var showUnverifiedSpots: Boolean
        get() = getBoolean(ShowUnverifiedSpots, false)
        set(v) {
            putBoolean(ShowUnverifiedSpots, v)
        }

    override var autoFinishOnTimeout: Boolean
        get() = getBoolean(AutoFinishOnTimeout, true)
        set(value) {
            putBoolean(AutoFinishOnTimeout, value)
            // Mirrors the value into WorkoutRunner so a running workout picks it up without
            // re-reading storage.
            WorkoutRunner.autoFinish = value
        }

    override var notificationStyle: NotificationStyle
        get() {
            return try {
                // valueOf throws for an unknown name, for example one left over from an older
                // enum; the catch maps that to Style1.
                NotificationStyle.valueOf(
                    getString(NotificationStyleKey, NotificationStyle.Style1.name)
                )
            } catch (e: Exception) {
                NotificationStyle.Style1
            }
        }
        set(value) {
            putString(NotificationStyleKey, value.name)
        }

    override var keepScreenOn: Boolean
        get() = getBoolean(KeepScreenOn, true)
        set(value) {
            putBoolean(KeepScreenOn, value)
            // Only switching off acts immediately by calling keepScreenOn(false); switching on
            // just stores the flag.
            if (!value) keepScreenOn(false)
        }

    override var showWorkoutNotification: Boolean
        get() = getBoolean(ShowWorkoutNotification, true)
        set(value) {
            putBoolean(ShowWorkoutNotification, value)
            // Turning the workout notification off also clears any notification already shown.
            if (!value) createTrueNotificationsManager().clearNotification()
        }

    override var soundNotification: Boolean
        get() = getBoolean(SoundNotification, true)
        set(value) {
            putBoolean(SoundNotification, value)
            WorkoutRunner.playSound = value
        }

    override var voiceNotification: Boolean
        get() = getBoolean(VoiceNotification, true)
        set(value) {
            putBoolean(VoiceNotification, value)
            WorkoutRunner.voiceNotification = value
            // When voice prompts are disabled, the text-to-speech engine is released in addition
            // to updating the runner flag.
            if (!value) TextToSpeechProvider.release()
        }

    override var voice: String
        get() = getString(Voice, "")
        set(value) {
            putString(Voice, value)
            // The voice name is forwarded at once so the next spoken prompt uses it; an empty
            // string is the stored default.
            TextToSpeechProvider.updateVoice(value)
        }

    override var showAdditionalNotification: Boolean
        get() = getBoolean(ShowAdditionalNotification, false)
        set(value) {
            putBoolean(ShowAdditionalNotification, value)
            // Same clearing step as showWorkoutNotification, so disabling either setting removes
            // the visible notification.
            if (!value) createTrueNotificationsManager().clearNotification()
        }

    override var buttonTimerMode: TimerMode
        get() {
            return try {
                TimerMode.valueOf(
                    getString(ButtonTimerMode, TimerMode.CountDown.name)
                )
            } catch (e: Exception) {
                TimerMode.CountDown
            }
        }
        set(value) {
            putString(ButtonTimerMode, value.name)
        }

    override var showSupersetTimer: Boolean
        get() = getBoolean(ShowSupersetTimer, false)
        set(value) {
            putBoolean(ShowSupersetTimer, value)
        }

    override var playVideoDuringWorkout: Boolean
        get() = getBoolean(PlayExerciseVideo, true)
        set(value) {
            putBoolean(PlayExerciseVideo, value)
        }

    override var showWorkoutIcon: Boolean
        get() = getBoolean(ShowWorkoutIcon, true)
        set(value) {
            putBoolean(ShowWorkoutIcon, value)
        }

    override var showSessionImage: Boolean
        get() = getBoolean(ShowSessionImage, true)
        set(value) {
            putBoolean(ShowSessionImage, value)
        }

    /**
     * Decodes the stored list of JsonElementInfo, then resolves each entry through dataService by
     * tag and type. Entries that no longer resolve are skipped, so the result can be shorter than
     * what was saved. Any decoding failure is printed and returns an empty list.
     */
    fun getStatisticsItems(dataService: DataService): List<ElementInfo> {
        val str = getString(StatisticsItems, "")
        if (str.isEmpty())
            return emptyList()
        try {
            val items:List<JsonElementInfo> = TtJson.liberal.decodeFromString(ListSerializer(JsonElementInfo.serializer()), str)
            val result = ArrayList<ElementInfo>()
            for (item in items) {
                val element = dataService.getTrainingElementByTag(item.tag, item.type) ?: continue
                result.add(element)
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
    }

    /**
     * Overwrites the whole stored list; if conversion or encoding throws, the error is printed and
     * the previous value stays in storage.
     */
    fun saveStatisticsItems(items: List<ElementInfo>) {
        try {
            val list = items.map { JsonElementInfo.convert(it) }
            val str = TtJson.liberal.encodeToString(ListSerializer(JsonElementInfo.serializer()), list)
            putString(StatisticsItems, str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override var theme: ThemeType
        get() {
            return try {
                ThemeType.valueOf(
                    getString(SelectedTheme, ThemeType.SystemDefault.name)
                )
            } catch (e: Exception) {
                ThemeType.SystemDefault
            }
        }
        set(value) {
            putString(SelectedTheme, value.name)
            // Publishing to UiGlobalState.theme lets observers of that state react to the change
            // immediately.
            UiGlobalState.theme.value = value
        }

    override var themeBaseColor: ThemeBaseColor
        get() {
            return try {
                ThemeBaseColor.valueOf(
                    getString(SelectedThemeBaseColor, ThemeBaseColor.Blue.name)
                )
            } catch (e: Exception) {
                ThemeBaseColor.Blue
            }
        }
        set(value) {
            putString(SelectedThemeBaseColor, value.name)
            UiGlobalState.themeBaseColor.value = value
        }

    /**
     * The getter never returns null: it delegates to firstDayOfWeekOrDefault. Writing null stores
     * an empty string, which restoreFirstDayOfWeek reads as null, so the system day is used again.
     */
    override var firstDayOfWeek: DayOfWeek?
        get() = firstDayOfWeekOrDefault
        set(value) {
            putString(FirstDayOfWeek, value?.name ?: "")
        }


    override var showFavoritePlans: Boolean
        get() = getBoolean(ShowFavoritePlans, true)
        set(value) {
            putBoolean(ShowFavoritePlans, value)
        }

    override var firstDayOfWeekOrDefault: DayOfWeek
        get() = restoreFirstDayOfWeek() ?: systemFirstDayOfWeek
        set(value) {
            putString(FirstDayOfWeek, value.name)
        }

    // Only Monday and Sunday are accepted as a stored first day of week
    private fun restoreFirstDayOfWeek(): DayOfWeek? {
        return try {
            val v = getString(FirstDayOfWeek, systemFirstDayOfWeek.name)
            val day = if (v.isEmpty()) null else DayOfWeek.valueOf(v)
            when (day) {
                DayOfWeek.MONDAY, DayOfWeek.SUNDAY -> day
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    override var workoutStartCountdown: Int
        get() = getInt(StartCountdown, 5)
        set(value) {
            // A value of 15 is stored as 10 and -3 as 0. The getter does not clamp and returns 5
            // when nothing is stored.
            putInt(StartCountdown, value.coerceIn(0, StartCountdownLimit))
        }

    /**
     * Reports true once per version change. On first run with nothing stored, the current version
     * is recorded and false is returned. On a later call with a different stored version, the
     * current version is written and true is returned, so an immediate second call returns false.
     */
    fun getVersionUpdated(): Boolean {
        val prevVersion = getString(PreviousInstalledVersion, "")
        if (prevVersion.isEmpty()) {
            putString(PreviousInstalledVersion, currentVersion)
            return false
        }

        return if (prevVersion != currentVersion) {
            putString(PreviousInstalledVersion, currentVersion)
            true
        } else
            false
    }

    /**
     * Records both documents as accepted at the versions this code compares against, so the two
     * getters below return false afterwards.
     */
    fun onPrivacyAndTermsConfirmed() {
        onPrivacyPolicyConfirmed()
        onTermsOfUseConfirmed()
    }

    /**
     * The stored value is read before any write. On the first call with nothing stored, the
     * current version is recorded, but the empty value read earlier still makes the method return
     * true. Later calls return false until the stored value differs.
     */
    fun getPrivacyPolicyUpdated(): Boolean {
        var version = getString(PrivacyPolicyVersion, "")
        if (version.isEmpty())
            putString(PrivacyPolicyVersion, "05.03.2025")

        return version != "05.03.2025"
    }

    private fun onPrivacyPolicyConfirmed() {
        putString(PrivacyPolicyVersion, "05.03.2025")
    }

    /**
     * Works the same way as getPrivacyPolicyUpdated, but for the terms of use key.
     */
    fun getTermsOfUseUpdated(): Boolean {
        var version = getString(TermsOfUseVersion, "")
        if (version.isEmpty())
            putString(TermsOfUseVersion, "05.03.2025")

        return version != "05.03.2025"
    }

    private fun onTermsOfUseConfirmed() {
        putString(TermsOfUseVersion, "05.03.2025")
    }

    /**
     * Defaults to false, and onReviewAsked sets it to true; nothing in this class resets it.
     */
    fun getReviewAsked(): Boolean = getBoolean(ReviewAsked, false)

    fun onReviewAsked() {
        putBoolean(ReviewAsked, true)
    }

    /**
     * Defaults to true until firstRunPassed stores false.
     */
    fun getFirstRun() : Boolean = getBoolean(FirstRun, true)

    fun firstRunPassed() {
        putBoolean(FirstRun, false)
    }

    override var sessionsInLastMonth: Int
        get() = getInt(SessionsLastMonth, 0)
        set(value) {
            putInt(SessionsLastMonth, value)
        }

    var showTotalRepsInChart: Boolean
        get() = getBoolean(ShowTotalRepsInChart, true)
        set(v) {
            putBoolean(ShowTotalRepsInChart, v)
        }

    /**
     * The stored state is applied onto RequestLimits.rwLimits, and that same object is returned,
     * whether or not decoding succeeds.
     */
    var rateLimiterState: RwRateLimiterState
        get() {
            return loadState(RateLimiterState, RequestLimits.rwLimits)
        }
        set(value) {
            saveState(value, RateLimiterState)
        }

    /**
     * Each read builds a new TokenBucket sized from the current per-day image upload limit and
     * then applies the saved state to it. A changed limit therefore takes effect while consumed
     * tokens carry over. Changes to the returned object persist only when it is assigned back,
     * because the setter stores only value.state.
     */
    var imagesUploadLimiter: TokenBucket
        get() {
            val limiter = TokenBucket(AppState.currentLimits().imagesUploadPerDay, TimeUnit.Day)
            val str = getString(ImagesUploadState, "")
            try {
                if (str.isNotEmpty()) {
                    val state: TokenBucketState =
                        TtJson.liberal.decodeFromString(TokenBucketState.serializer(), str)
                    limiter.state.applyState(state)
                }
            } catch (e: Exception) { }
            return limiter
        }
        set(value) {
            try {
                val str = TtJson.liberal.encodeToString(TokenBucketState.serializer(), value.state)
                putString(ImagesUploadState, str)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    override var locationAutoDetect: Boolean
        get() = getBoolean(LOCATION_AUTO_DETECT, false)
        set(v) {
            putBoolean(LOCATION_AUTO_DETECT, v)
        }

    /**
     * Defaults to true when nothing is stored.
     */
    override var saveWorkoutToAppleHealth: Boolean
        get() = getBoolean(SAVE_WORKOUT_TO_APPLE_HEALTH, true)
        set(v) {
            putBoolean(SAVE_WORKOUT_TO_APPLE_HEALTH, v)
        }

    /**
     * Unlike the GeneratorState overload, this one merges the decoded state into the passed
     * default instead of returning the decoded object. The default object is modified and
     * returned.
     */
    private fun loadState(key: String, default: RwRateLimiterState): RwRateLimiterState {
        val str = getString(key, "")
        if (str.isEmpty())
            return default
        try {
            val state: RwRateLimiterState = TtJson.liberal.decodeFromString(RwRateLimiterState.serializer(), str)
            default.applyState(state)
        } catch (e: Exception) { }
        return default
    }

    private fun saveState(value: RwRateLimiterState, key: String) {
        try {
            val str = TtJson.liberal.encodeToString(RwRateLimiterState.serializer(), value)
            putString(key, str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each read builds a new default through GeneratorState.workoutDefault(). A successfully
     * decoded value replaces the default entirely.
     */
    var workoutGeneratorState: GeneratorState
        get() = loadState(WorkoutGeneratorState, GeneratorState.workoutDefault())
        set(value) {
            saveState(value, WorkoutGeneratorState)
        }

    var supersetGeneratorState: GeneratorState
        get() = loadState(SupersetGeneratorState, GeneratorState.supersetDefault())
        set(value) {
            saveState(value, SupersetGeneratorState)
        }

    /**
     * Returns the decoded object as is; an empty string or a decoding failure returns the default
     * supplied by the caller.
     */
    private fun loadState(key: String, default: GeneratorState): GeneratorState {
        val str = getString(key, "")
        if (str.isEmpty())
            return default
        try {
            return TtJson.liberal.decodeFromString(GeneratorState.serializer(), str)
        } catch (e: Exception) { }
        return default
    }

    private fun saveState(value: GeneratorState, key: String) {
        try {
            val str = TtJson.liberal.encodeToString(GeneratorState.serializer(), value)
            putString(key, str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Generic form of the enum-by-name pattern used by the properties above: a missing key yields
     * default.name, and an unknown name falls back to default.
     */
    private inline fun <reified E : Enum<E>> tryGetEnum(key: String, default: E): E {
        try {
            val e = getString(key, default.name)
            return enumValueOf<E>(e)
        } catch (e2: Exception) {
            return default
        }
    }
}

/**
 * Reads the app locale on each composition. The LaunchedEffect keyed on the locale reinitializes
 * text-to-speech on first composition and whenever the locale changes. The remember keyed on the
 * locale returns that same value until it changes.
 */
@Composable
fun rememberAppLang(): AppLang {
    val appLocale = getAppLocale()
    LaunchedEffect(appLocale) {
        TextToSpeechProvider.reinit()
    }
    return remember(appLocale) {appLocale}
}
