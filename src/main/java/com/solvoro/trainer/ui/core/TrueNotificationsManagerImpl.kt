/*
 * Builds and posts the ongoing workout notification and a brief secondary one from the workout's
 * short state and the user's saved style, timer mode and settings. initWorkoutProgressNotification
 * is the entry point. While BackgroundWorker runs, it re-posts the main notification under
 * ForegroundId and, if enabled, posts the secondary one on a coroutine and removes it ten seconds
 * later; otherwise it only starts the worker. createWorkoutNotification picks either a platform
 * builder with action buttons or a RemoteViews layout, and both send button taps to
 * BackgroundService through per-action PendingIntents. The last task index and stage live in the
 * companion; they decide whether an update may alert again, and clearNotification resets them.
 */
package com.solvoro.trainer.ui.core

import com.solvoro.trainer.ContextHolder
import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.solvoro.trainer.background.Action
import com.solvoro.trainer.background.BackgroundService
import com.solvoro.trainer.background.BackgroundWorker
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.WorkoutStage
import com.solvoro.trainer.model.workout.workout.RunningWorkout
import com.solvoro.trainer.model.workout.workout.TaskIndex
import com.solvoro.trainer.model.workout.workout.WorkoutShortState
import com.solvoro.trainer.storage.NotificationStyle
import com.solvoro.trainer.storage.PersistentState
import com.solvoro.trainer.ui.R
import com.solvoro.trainer.ui.workout.run.TimerMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.getString
import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.notification_action_next
import telmeto.shared.generated.resources.notification_action_pause
import telmeto.shared.generated.resources.notification_action_play
import telmeto.shared.generated.resources.notification_action_prev
import telmeto.shared.generated.resources.notification_channel_additional_description
import telmeto.shared.generated.resources.notification_channel_additional_name
import telmeto.shared.generated.resources.notification_channel_description
import telmeto.shared.generated.resources.notification_channel_name
import telmeto.shared.generated.resources.workout_finished

/**
 * Created on first access from ContextHolder.appContext and then reused.
 */
private val notificationsManager: TrueNotificationsManagerImpl by lazy {
    TrueNotificationsManagerImpl(ContextHolder.appContext)
}

/**
 * Every call returns that one lazily built instance, so the scope and the lazily loaded strings
 * are created once.
 */
fun createTrueNotificationsManager(): ITrueNotificationsManager = notificationsManager

class TrueNotificationsManagerImpl(
    private val context: Context
) : ITrueNotificationsManager {
    companion object {
        private const val ChannelId = "com.solvoro.trainer.notification_channel"
        private const val AdditionalChannelId = "com.solvoro.trainer.additional_notification_channel"
        /**
         * Id of the main notification: updateMainForegroundNotification replaces the post under it
         * and clearNotification cancels it.
         */
        const val ForegroundId = 777
        /**
         * Held in the companion, so it is shared by every instance; a null here makes the next
         * build count as a task change.
         */
        private var lastTaskIndex: TaskIndex? = null
        private var lastWorkoutStage: WorkoutStage? = null
        /**
         * Always used together with a fixed tag. The system keys notifications by tag and id, so
         * this post stays separate from any untagged one with the same number.
         */
        private const val WorkoutShortNotificationId = 666

        /**
         * Intent action set on every content intent built by createNotificationIntent.
         */
        const val ActionOpen = "com.solvoro.trainer.action.open"

        /**
         * Fallback activity used when the package manager yields no launch component.
         */
        const val MainActivityClassName = "com.solvoro.trainer.ui.MainActivity"
    }

    /**
     * Runs the secondary notification's post-and-remove cycle so that the ten-second wait does not
     * block the caller.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val infoProvider = NotificationInfoProviderExt()
    /**
     * Its settings are read at each build rather than cached here, so a changed style, timer mode
     * or secondary setting applies from the next update.
     */
    private val persistentState = PersistentState()

    /**
     * Also forgets the last task, so the first notification after this alerts as a new task.
     */
    override fun clearNotification() {
        val notificationManager = getNotificationManager()
        notificationManager.cancel(ForegroundId)
        lastTaskIndex = null
        lastWorkoutStage = null
    }

    /**
     * Returns false without posting when notifications are not allowed; true means a post or a
     * worker start was attempted.
     */
    override fun initWorkoutProgressNotification(workout: RunningWorkout): Boolean {
        if (!PermissionsManager.notificationsEnabled(context)) {
            return false
        }
        showWorkoutNotification(workout)
        return true
    }

    private fun showWorkoutNotification(runningWorkout: RunningWorkout) {
        // While the worker is not running, only the worker is started and nothing is posted from
        // this call.
        if (BackgroundWorker.isRunning()) {
            updateMainForegroundNotification(runningWorkout)
            // The secondary post runs on the scope, so the main update above returns without
            // waiting for it.
            scope.launch {
                notifyShortly(runningWorkout)
            }
        }
        else {
            BackgroundWorker.start()
        }
    }

    private fun updateMainForegroundNotification(runningWorkout: RunningWorkout) {
        val notification = createWorkoutNotification(ChannelId, runningWorkout)
        val notificationManager = NotificationManagerCompat.from(context)
        // Posting is skipped without error when the grant is missing.
        if (PermissionsManager.permissionEnabled(context, Manifest.permission.POST_NOTIFICATIONS)) {
            notificationManager.notify(ForegroundId, notification)
        }
    }

    private suspend fun notifyShortly(runningWorkout: RunningWorkout) {
        // With the setting off nothing is built or posted.
        if (!persistentState.showAdditionalNotification) { return }
        val notification = createWorkoutNotification(AdditionalChannelId, runningWorkout)
        val notificationManager = NotificationManagerCompat.from(context)
        if (PermissionsManager.permissionEnabled(context, Manifest.permission.POST_NOTIFICATIONS)) {
            notificationManager.notify(
                "com.solvoro.trainer.workout_process_short_notification",
                WorkoutShortNotificationId,
                notification
            )
            // Removed after ten seconds by the same tag and id; the wait suspends only this
            // coroutine.
            delay(10_000)
            getNotificationManager().cancel(
                "com.solvoro.trainer.workout_process_short_notification",
                WorkoutShortNotificationId
            )
        }
    }

    /**
     * Builds on the main channel without posting, for a caller that posts the notification itself.
     */
    fun createForegroundNotification(workout: RunningWorkout): Notification {
        return createWorkoutNotification(ChannelId, workout)
    }

    fun createWorkoutNotification(channelId: String, workout: RunningWorkout): Notification {
        // Channels are created before every build so that either channel id exists when the
        // notification is posted; creating an existing channel again only updates its name and
        // description.
        createNotificationChannels()
        val shortState = workout.getShortState()
        // True when either stored value is null, when sameAs reports a different index, or when
        // the stage differs. For example, the same index moving to another stage counts as a
        // change, while an unchanged index and stage give false.
        val isTaskChanged = lastTaskIndex?.let { last ->
            lastWorkoutStage?.let { lastStage ->
                !last.sameAs(shortState.index) || lastStage != shortState.stage
            }
        } ?: true

        // The stored pair moves only on a change, so it always names the task that last alerted.
        if (isTaskChanged) {
            lastTaskIndex = shortState.index
            lastWorkoutStage = shortState.stage
        }
        // Style2 selects the RemoteViews layout; any other style uses the platform builder.
        return if (persistentState.notificationStyle == NotificationStyle.Style2) {
            createCustomLayoutNotification(channelId, workout, shortState, isTaskChanged)
        } else {
            createAndroidModernNotification(channelId, workout, shortState, isTaskChanged)
        }
    }

    private fun createAndroidModernNotification(
        channelId: String,
        runningWorkout: RunningWorkout,
        shortState: WorkoutShortState,
        isTaskChanged: Boolean
    ): Notification {
        val contentPendingIntent = createActivityPendingIntent()
        val contentTitle = getNotificationTitle(shortState)
        val contentText = infoProvider.taskTextWithoutTime(shortState)
        val icon = R.drawable.logo_dark_simple
        // A non-null pause time means paused, so the middle button offers Play with the play icon;
        // otherwise it offers Pause.
        val isPause = shortState.pauseTime != null
        val pauseTitle = if (isPause) { playTitle } else { pauseTitle }
        val pauseIcon = if (isPause) { android.R.drawable.ic_media_play } else { android.R.drawable.ic_media_pause }
        // Re-posts for the same task update silently through setOnlyAlertOnce, while a task change
        // may alert again. Prev is added in every stage, Finished included.
        val builder = Notification.Builder(context, channelId)
            .setSmallIcon(icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentPendingIntent)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setOnlyAlertOnce(!isTaskChanged)
            .addControl(prevTitle, Action.WorkoutPrev, android.R.drawable.ic_media_previous)
        // Finished drops Pause, Next, the progress bar and the chronometer, and shows the full
        // text in the expanded view instead.
        if (shortState.stage != WorkoutStage.Finished) {
            builder
                .addControl(pauseTitle, Action.WorkoutPauseResume, pauseIcon)
                .addControl(nextTitle, Action.WorkoutNext, android.R.drawable.ic_media_next)
                .setProgressBar(shortState)
                .setTimer(persistentState.buttonTimerMode, shortState)
        } else {
            builder
                .setStyle(Notification.BigTextStyle().bigText(contentText))
        }
        // Falls back to the app logo when the task has no icon.
        val icn = infoProvider.taskIcon(runningWorkout)
        if (icn != null) {
            builder.setLargeIcon(icn)
        } else {
            builder.setLargeIcon(Icon.createWithResource(context, R.drawable.logo))
        }
        return builder.build()
    }

    /**
     * Icons are loaded from the platform package named "android", matching the android.R drawable
     * ids passed in.
     */
    private fun Notification.Builder.addControl(title: String, action: Action, iconResId: Int): Notification.Builder {
        return this.addAction(
            Notification.Action.Builder(
                Icon.createWithResource("android", iconResId),
                title,
                buttonPendingIntent(action)
            ).build()
        )
    }

    private fun Notification.Builder.setProgressBar(shortState: WorkoutShortState): Notification.Builder {
        // Adds progress only for timed tasks on API 36 or later; otherwise the builder comes back
        // unchanged.
        if (shortState.requirements.hasTime() && Build.VERSION.SDK_INT >= 36 /* BAKLAVA */) {
            val time = shortState.currentTaskElapsedTime()
            val progress = shortState.requirements.getTimeProgressPercent(time)
            // ProgressStyle is API 36, newer than the SDK compiled against, so it is reached by reflection.
            val style = Class.forName("android.app.Notification\$ProgressStyle").getConstructor().newInstance().apply { javaClass.getMethod("setProgress", Int::class.javaPrimitiveType).invoke(this, progress) } as Notification.Style
            // Besides the ProgressStyle value, setProgress is also given the same value with a
            // maximum of 100.
            this.setStyle(style).setProgress(100, progress, false)
        }
        return this
    }

    private fun createCustomLayoutNotification(
        channelId: String,
        runningWorkout: RunningWorkout,
        shortState: WorkoutShortState,
        isTaskChanged: Boolean
    ): Notification {
        // One RemoteViews serves as both the collapsed and the expanded content, so each setup
        // step below fills it once.
        val remoteViews = RemoteViews(context.packageName, R.layout.workout_notification_layout)
        setupNotificationTitle(remoteViews, shortState)
        setupNotificationIcon(remoteViews, runningWorkout)
        setupNotificationRequirements(remoteViews, shortState)
        setupNotificationProgressAndTimer(remoteViews, shortState)
        setupNotificationControls(remoteViews, shortState)
        val pendingIntent = createActivityPendingIntent()
        // DecoratedCustomViewStyle keeps the system header and icon around the custom layout.
        return getBuilder(channelId)
            .setSmallIcon(R.drawable.logo_dark_simple)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setOnlyAlertOnce(!isTaskChanged)
            .build()
    }

    private fun setupNotificationTitle(remoteViews: RemoteViews, shortState: WorkoutShortState) {
        // Finished replaces the task string with the workout-finished title.
        if (shortState.stage == WorkoutStage.Finished) {
            remoteViews.setTextViewText(R.id.notification_title, workoutFinishedTitle)
            return
        }
        remoteViews.setTextViewText(R.id.notification_title, shortState.taskString())
    }

    private fun setupNotificationIcon(remoteViews: RemoteViews, runningWorkout: RunningWorkout) {
        val icn = infoProvider.taskIcon(runningWorkout)
        if (icn != null) {
            remoteViews.setImageViewBitmap(R.id.notification_icon, icn)
        } else {
            remoteViews.setImageViewResource(R.id.notification_icon, R.drawable.logo)
        }
    }

    private fun setupNotificationRequirements(remoteViews: RemoteViews, shortState: WorkoutShortState) {
        val text = infoProvider.taskTextWithoutTime(shortState)
        // An empty text hides the row with GONE so that it takes no space.
        if (text.isNotEmpty()) {
            remoteViews.setViewVisibility(R.id.notification_requirements, View.VISIBLE)
            remoteViews.setTextViewText(R.id.notification_requirements, text)
        } else {
            remoteViews.setViewVisibility(R.id.notification_requirements, View.GONE)
        }
    }

    private fun setupNotificationProgressAndTimer(remoteViews: RemoteViews, shortState: WorkoutShortState) {
        val elapsedTime = shortState.currentTaskElapsedTime()
        val taskTime = shortState.requirements.time

        // Finished hides both progress and timer, whatever the task time.
        if (shortState.stage == WorkoutStage.Finished) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.GONE)
            remoteViews.setViewVisibility(R.id.notification_timer, View.GONE)
            return
        }
        // A null or non-positive task time means there is no target, so only elapsed time is shown
        // and the bar is hidden.
        if (taskTime == null || taskTime <= 0L) {
            remoteViews.setViewVisibility(R.id.notification_progress, View.GONE)
            remoteViews.setViewVisibility(R.id.notification_timer, View.VISIBLE)
            remoteViews.setTextViewText(
                R.id.notification_timer,
                DateTimeUtils.getMinutesAndSecondsString(elapsedTime.inWholeSeconds)
            )
            return
        }

        // For a timed task the bar gets the percent and the timer reads "elapsed / total". Elapsed
        // is converted to whole seconds, while the total is passed as requirements.time holds it.
        val progress = shortState.requirements.getTimeProgressPercent(elapsedTime)
        remoteViews.setProgressBar(R.id.notification_progress, 100, progress, false)
        remoteViews.setViewVisibility(R.id.notification_progress, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.notification_timer, View.VISIBLE)
        remoteViews.setTextViewText(
            R.id.notification_timer,
            DateTimeUtils.getMinutesAndSecondsString(elapsedTime.inWholeSeconds) +
                " / " +
                DateTimeUtils.getMinutesAndSecondsString(taskTime)
        )
    }

    private fun setupNotificationControls(remoteViews: RemoteViews, shortState: WorkoutShortState) {
        // The icon follows the pause state, but the click always sends WorkoutPauseResume
        // whichever icon shows.
        val iconResId = playPauseIcon(shortState)
        remoteViews.setImageViewResource(R.id.btn_play_pause, iconResId)
        val prevPendingIntent = buttonPendingIntent(Action.WorkoutPrev)
        remoteViews.setOnClickPendingIntent(R.id.btn_prev, prevPendingIntent)
        val playPausePendingIntent = buttonPendingIntent(Action.WorkoutPauseResume)
        remoteViews.setOnClickPendingIntent(R.id.btn_play_pause, playPausePendingIntent)
        val nextPendingIntent = buttonPendingIntent(Action.WorkoutNext)
        remoteViews.setOnClickPendingIntent(R.id.btn_next, nextPendingIntent)
    }

    private fun playPauseIcon(shortState: WorkoutShortState): Int {
        return if (shortState.pauseTime != null) android.R.drawable.ic_media_play
               else android.R.drawable.ic_media_pause
    }

    /**
     * Taps reach BackgroundService as a foreground-service start, with the action's name as the
     * intent action. Using the ordinal as request code gives one PendingIntent per action, which
     * FLAG_UPDATE_CURRENT refreshes in place.
     */
    private fun buttonPendingIntent(action: Action): PendingIntent {
        val intent = Intent(context, BackgroundService::class.java)
        intent.action = action.name
        val pendingFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getForegroundService(
            context,
            action.ordinal,
            intent,
            pendingFlags
        )
    }

    /**
     * Uses request code 0 and the same intent as createSimpleWorkoutNotification, so both resolve
     * to one PendingIntent.
     */
    private fun createActivityPendingIntent(): PendingIntent {
        val startIntent = createNotificationIntent()
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        return PendingIntent.getActivity(context, 0, startIntent, flags)
    }

    /**
     * Uses taskText rather than taskTextWithoutTime, and builds on the additional channel at low
     * priority.
     */
    fun createSimpleWorkoutNotification(workout: RunningWorkout): Notification {
        val icon = infoProvider.taskIcon(workout)
        val shortState = workout.getShortState()
        return createSimpleWorkoutNotification(
            icon,
            getNotificationTitle(shortState),
            infoProvider.taskText(shortState),
            persistentState.buttonTimerMode,
            shortState
        )
    }

    private fun getNotificationTitle(shortState: WorkoutShortState): String {
        return if (shortState.stage == WorkoutStage.Finished) {
            workoutFinishedTitle
        } else {
            shortState.taskString()
        }
    }

    fun createSimpleWorkoutNotification(
        icon: Bitmap?,
        title: String,
        text: String,
        timerMode: TimerMode,
        state: WorkoutShortState
    ): Notification {
        // Channels are created here too, as in createWorkoutNotification, before anything is built
        // on them.
        createNotificationChannels()
        val startIntent = createNotificationIntent()
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val intent = PendingIntent.getActivity(context, 0, startIntent, flags)
        // The small icon is looked up by resource name through ContextHolder rather than through
        // R.
        val builder = getAdditionalBuilder()
            .setSmallIcon(ContextHolder.getResource("drawable", "logo_dark_simple"))  // Default notification icon
            .setLargeIcon(icon)
            .setContentTitle(title)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(intent)
            .setContentText(text)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Finished turns off the chronometer and the timestamp; otherwise setTimer runs, and it
        // does nothing while the workout is paused.
        if (state.stage != WorkoutStage.Finished) {
            builder.setTimer(timerMode, state)
        } else {
            builder.setUsesChronometer(false)
            builder.setShowWhen(false)
        }
        return builder.build()
    }

    private fun createNotificationIntent(): Intent {
        // A failing lookup becomes null through runCatching, so the explicit MainActivityClassName
        // is used instead.
        val launchIntentComponent = runCatching {
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        }.getOrNull()

        return Intent().apply {
            if (launchIntentComponent != null) {
                component = launchIntentComponent
            } else {
                setClassName(context.packageName, MainActivityClassName)
            }
            // CLEAR_TOP, the workout_notification extra and ActionOpen mark the intent as a
            // notification tap for the activity it opens.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("workout_notification", true)
            action = ActionOpen
        }
    }

    /**
     * When paused, returns before enabling the chronometer, so no running time is shown. Otherwise
     * base is now minus passedTime: counting up from base shows the passed time, and counting down
     * targets base plus the task length. For example, 20 s into a 60 s task sets when to now plus
     * 40 s.
     */
    private fun NotificationCompat.Builder.setTimer(timerMode: TimerMode, shortState: WorkoutShortState) {
        if (shortState.pauseTime != null) {
            return
        }
        val passedTime = shortState.durationForProgress()
        val timeMs = shortState.requirements.timeMillis
        setUsesChronometer(true)
        val base = DateTimeUtils.nowUtc().minus(passedTime).toEpochMilliseconds()
        if (timerMode == TimerMode.CountUp || timeMs == null) {
            setWhen(base)
            setChronometerCountDown(false)
        } else {
            setWhen(base + timeMs)
            setChronometerCountDown(true)
        }
    }

    /**
     * Same rules as the NotificationCompat version above, for the platform builder used by the
     * modern layout.
     */
    private fun Notification.Builder.setTimer(timerMode: TimerMode, shortState: WorkoutShortState) {
        if (shortState.pauseTime != null) {
            return
        }
        val passedTime = shortState.durationForProgress()
        val timeMs = shortState.requirements.timeMillis
        setUsesChronometer(true)
        val base = DateTimeUtils.nowUtc().minus(passedTime).toEpochMilliseconds()
        if (timerMode == TimerMode.CountUp || timeMs == null) {
            setWhen(base)
            setChronometerCountDown(false)
        } else {
            setWhen(base + timeMs)
            setChronometerCountDown(true)
        }
    }

    /**
     * The main channel uses default importance and the additional channel low importance.
     */
    private fun createNotificationChannels() {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(ChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = channelDescription
        }
        notificationManager.createNotificationChannel(channel)

        val additionalChannel = NotificationChannel(AdditionalChannelId, additionalChannelName, NotificationManager.IMPORTANCE_LOW).apply {
            description = additionalChannelDescription
        }
        notificationManager.createNotificationChannel(additionalChannel)
    }

    private fun getNotificationManager(): NotificationManager {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    private fun getBuilder(channelId: String): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, channelId).setColor(0xFF0678C5.toInt())
    }
    /**
     * Low priority matches the additional channel's low importance on systems that still read
     * per-notification priority.
     */
    private fun getAdditionalBuilder(): NotificationCompat.Builder {
        return NotificationCompat.Builder(context, AdditionalChannelId).setColor(0xFF0678C5.toInt())
            .setPriority(NotificationCompat.PRIORITY_LOW)
    }


    /**
     * Each title is loaded once on first use by blocking on the resource loader, then kept for the
     * life of the instance.
     */
    private val prevTitle by lazy {
        runBlocking { getString(Res.string.notification_action_prev) }
    }
    private val nextTitle by lazy {
        runBlocking { getString(Res.string.notification_action_next) }
    }
    private val playTitle by lazy {
        runBlocking { getString(Res.string.notification_action_play) }
    }
    private val pauseTitle by lazy {
        runBlocking { getString(Res.string.notification_action_pause) }
    }
    private val workoutFinishedTitle by lazy {
        runBlocking { getString(Res.string.workout_finished) }
    }
    /**
     * Read on each createNotificationChannels call, but loaded only once.
     */
    private val channelName by lazy {
        runBlocking { getString(Res.string.notification_channel_name) }
    }
    private val channelDescription by lazy {
        runBlocking { getString(Res.string.notification_channel_description) }
    }
    private val additionalChannelName by lazy {
        runBlocking { getString(Res.string.notification_channel_additional_name) }
    }
    private val additionalChannelDescription by lazy {
        runBlocking { getString(Res.string.notification_channel_additional_description) }
    }

}
