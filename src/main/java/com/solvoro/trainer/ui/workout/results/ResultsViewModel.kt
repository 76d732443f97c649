/*
 * Holds the editable state of a workout results screen and saves it as a new or updated workout
 * session. Result rows sit in a Compose state list of ResultContainer, each with a key from a
 * running counter, so rows keep their identity while they are edited, moved, copied or deleted.
 * latestTime tracks the latest row start and seeds the start time of rows added later. A commit
 * runs as a single job: a pending image is uploaded first, and a failed upload stops the commit
 * and shows a retry snackbar. Otherwise the session is updated or saved within the daily limits,
 * and the listener gets the stored session on the main dispatcher.
 */
package com.solvoro.trainer.ui.workout.results

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.touchlab.crashkios.crashlytics.CrashlyticsKotlin
import co.touchlab.kermit.Logger

import com.attafitamim.krop.core.crop.AspectRatio
import com.attafitamim.krop.core.crop.CropperStyle
import com.attafitamim.krop.core.crop.cropperStyle
import com.attafitamim.krop.core.crop.RectCropShape
import com.solvoro.trainer.AppState
import com.solvoro.trainer.auth.ApiClient
import com.solvoro.trainer.model.common.toId
import com.solvoro.trainer.model.dal.DbContext
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.s3.S3Resource
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.DateTimeUtils.localToInstant
import com.solvoro.trainer.model.utils.DateTimeUtils.nowUtc
import com.solvoro.trainer.model.utils.DateTimeUtils.toLocalDt
import com.solvoro.trainer.model.workout.Visibility
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ElementId
import com.solvoro.trainer.model.workout.entities.Id
import com.solvoro.trainer.model.workout.entities.Location
import com.solvoro.trainer.model.workout.entities.Media
import com.solvoro.trainer.model.workout.entities.TrainingElement
import com.solvoro.trainer.model.workout.entities.sync.EntityType
import com.solvoro.trainer.model.workout.entities.sync.SyncEventType
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.result.Values
import com.solvoro.trainer.model.workout.workout.Feelings
import com.solvoro.trainer.model.workout.workout.SharedLocation
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import com.solvoro.trainer.network.sync.SyncService
import com.solvoro.trainer.ui.data.AllDataHolder
import com.solvoro.trainer.ui.media.image.ResizeOptions
import com.solvoro.trainer.utils.FirebaseLogger

import java.util.concurrent.CancellationException

import kotlin.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.plus

import org.jetbrains.compose.resources.getString

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.error_image_upload_fail
import telmeto.shared.generated.resources.ok
import telmeto.shared.generated.resources.try_again

/**
 * A non-null workoutSession makes a commit update that session; a null one makes it save a new
 * session. The other constructor values only seed the observable state below.
 */
class ResultsViewModel(
    private val dataService: DataService,
    val dataHolder: AllDataHolder,
    val apiClient: ApiClient,
    private val workoutSession: WorkoutSession?,
    workout: ElementId,
    workoutStartTime: Instant,
    durationSeconds: Long,
    results: List<ElementResult>,
    location: Location?,
    feelings: Feelings,
    notes: String,
    media: Media?,
    visibility: Visibility,
    val settingsDefaultVisibility: Visibility,
) : ViewModel() {

    companion object {

        /**
         * The resized image width and height in pixels. 1080 by 1350 is a 4:5 ratio, the first
         * crop aspect offered by cropperStyle().
         */
        private const val ResultingWidth = 1080

        private const val ResultingHeight =  1350

        private const val InitialWidth = 1080

        private const val InitialHeight = 1350

        /**
         * Passed by position as the third argument of ResizeOptions.
         */
        const val Compression = 0.90



        /**
         * The duration given to a result that has reps but no time, used when working out its
         * finish time.
         */
        const val DEFAULT_EXERCISE_DURATION_SECONDS = 60L


        /**
         * The same 1080 by 1350 size as ResizeOptions, exposed as an IntSize.
         */
        val MaxResultSize = IntSize(InitialWidth, InitialHeight)

        val ResizeOptions: ResizeOptions = ResizeOptions(
            width = ResultingWidth,
            height = ResultingHeight,
            Compression
        )

        /**
         * Offers only a rectangular crop shape, with the 4:5 aspect listed before 1:1.
         */
        fun cropperStyle(): CropperStyle = com.attafitamim.krop.core.crop.cropperStyle(
            shapes = listOf(RectCropShape),
            aspects = listOf(
                AspectRatio(4, 5),
                AspectRatio(1, 1),
            )
        )

        /**
         * When the two instants are equal, t2 is returned, which is the same value.
         */
        private fun max(t1: Instant, t2: Instant): Instant {
            return if (t1 > t2) t1 else t2
        }
    }

    /**
     * Tracks the running commit, so that a new commit or cancelUpload() can stop the one already
     * running.
     */
    private var commitJob: Job? = null

    val snackbarHostState = SnackbarHostState()

    /**
     * Set only while tryUploadImage is uploading; it is cleared on success, on failure and on
     * cancellation.
     */
    var requestInProgress by mutableStateOf(false)
    /**
     * Bytes of an image that has been picked but not uploaded yet; the upload happens only on
     * commit.
     */
    var newImage by mutableStateOf<ByteArray?>(null)
    var media by mutableStateOf(media)
    var workout by mutableStateOf(workout)
    var duration by mutableStateOf(durationSeconds)

    /**
     * Read-only to callers; it changes only through changeLocation.
     */
    private val _location = MutableStateFlow(location)
    val location = _location.asStateFlow()

    var feelings by mutableStateOf(feelings)
    var notes by mutableStateOf(notes)
    val results = mutableStateListOf<ResultContainer>()

    val visibility = MutableStateFlow(visibility)

    var workoutStartTime by mutableStateOf(workoutStartTime)
    /**
     * The initial rows get keys 0 to n-1, and new rows take ++lastKey, so keys never repeat. For
     * example, with 3 initial rows lastKey is 3 and the first added row gets key 4.
     */
    private var lastKey = results.size
    /**
     * Starts at epoch and is replaced in init by the latest row start, which is never earlier than
     * workoutStartTime.
     */
    var latestTime: Instant = DateTimeUtils.epochUtc()

    var showCamera by mutableStateOf(false)
    var sessionsLimitReached by mutableStateOf(false)
    init {
        // The rows must be added before updateLatestTime(), because that method reads the list.
        this.results.addAll(results.mapIndexed { index, it -> ResultContainer(index, it) } )
        updateLatestTime()

        loadData()
    }

    fun deleteWorkout() {
        changeWorkout(ElementId.empty())
    }

    fun changeLocation(location: Location?) {
        _location.value = location
    }

    /**
     * Keeps at most the per-session limit of rows, in list order. For example, with a limit of 20
     * and 25 rows, rows 0 to 19 are returned, sessionsLimitReached becomes true and a handled
     * exception is reported.
     */
    fun finalResults(): List<ElementResult> {
        val limit = AppState.currentLimits().resultsPerSession
        if(results.size > limit) {
            sessionsLimitReached = true
            CrashlyticsKotlin.sendHandledException(Exception("finalResults(): truncating ${results.size} results to the session limit of $limit."))
        }
        return results.take(limit).map { it.value }
    }


    /**
     * Loads dataHolder on the IO dispatcher in viewModelScope, so the load is cancelled when the
     * view model is cleared.
     */
    private fun loadData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                ResultsViewModelLoadData11(this@ResultsViewModel)()
            }
        }
    }

    fun changeWorkout(workout: ElementId) {
        this.workout = workout
    }

    /**
     * Returns null for an index out of range and for a negative local element id, which has no
     * stored element to look up. Otherwise it looks the element up by its local id and type.
     */
    fun elementAt(index: Int): TrainingElement? {
        val currentResult = results.getOrNull(index) ?: return null
        if (currentResult.value.elementId.local < 0)
            return null
        return dataService.getTrainingElementByLocalId(
            currentResult.value.elementId.local,
            currentResult.value.type
        )
    }

    /**
     * Unlike elementAt, an index out of range throws instead of returning null.
     */
    fun resultAt(index: Int): ElementResult {
        return results[index].value
    }

    /**
     * Replaces the row with a new ElementResult that keeps its id, time, session id and values but
     * takes the new element's id and type. The last argument is refreshed to nowUtc(). The
     * container key stays the same, so the row keeps its identity.
     */
    fun changeElement(
        index: Int,
        element: TrainingElement
    ) {
        val old = results[index]
        val oldValue = old.value
        results[index] = ResultContainer(
            old.key,
            ElementResult(
            oldValue.id,
            oldValue.datetime,
            element.id,
            element.type,
            oldValue.sessionId,
            oldValue.values,
            nowUtc()
        )
        )
    }

    fun changeValues(index: Int, values: Values) {
        val old = results[index]
        val oldValue = old.value
        results[index] = ResultContainer(
            old.key,
            ElementResult(
            oldValue.id,
            oldValue.datetime,
            oldValue.elementId,
            oldValue.type,
            oldValue.sessionId,
            values,
            nowUtc()
        )
        )
        // New values can change this row's finish time, and with it the time check on the
        // following row, so that row is re-emitted.
        refreshNextItem(index)
    }

    /**
     * The new row starts at the later of latestTime and the last row's finish, and latestTime is
     * raised to that start. It gets a new Id, session id -1 and empty Values.
     */
    fun addResult(element: TrainingElement) {
        val minTime = nextResultMinTime()
        latestTime = max(latestTime, minTime)
        this.results.add(ResultContainer(
            ++lastKey,
            ElementResult(
                Id(),
                minTime,
                element.id,
                element.type,
                -1,
                Values(),
                nowUtc()
            )
        ))
    }

    /**
     * Counts the stored sessions whose date equals the workout's local start date. For example,
     * with a limit of 3 per day and 3 sessions already on that date, it returns false.
     */
    private suspend fun canSaveMoreSessions(): Boolean {
        return withContext(Dispatchers.Default) {
            val gw = DbContext().createWorkoutSessionsGateway()
            val date = toLocalDt(workoutStartTime).date
            return@withContext gw.getHistory(date, date).size < AppState.currentLimits().sessionsPerDay
        }
    }

    /**
     * An index out of range is ignored. latestTime is recomputed only when the removed row held
     * it; otherwise it cannot change.
     */
    fun deleteResult(index: Int) {
        if(index < 0 || index >= results.size)
            return

        val itemToDelete = results.removeAt(index)
        if(latestTime == itemToDelete.value.datetime) {
            updateLatestTime()
        }
    }

    /**
     * The copy is placed right after the original and starts at the original's finish. For
     * example, an original at 10:00 with time 90 gets a copy at 10:01:30. The values map is copied
     * into a new HashMap, so editing the copy does not change the original.
     */
    fun copyResult(index: Int) {
        if(index < 0 || index >= results.size)
            return

        val item  = results[index].value
        val minTime = getFinishTime(item)
        latestTime = max(latestTime, minTime)
        val values = Values(HashMap(item.values.items))
        val newResult = ElementResult(
            Id(),
            minTime,
            item.elementId,
            item.type,
            -1,
            values,
            nowUtc()
        )
        results.add(index + 1, ResultContainer(++lastKey, newResult))
    }

    /**
     * The first row and rows with empty values are never flagged. For example, if the previous row
     * starts at 10:00 with reps and no time, it finishes at 10:01, so a row starting at 10:00:30
     * is flagged.
     */
    fun hasTimeInconsistency(index: Int): Boolean {
        if(index <= 0 || index >=results.size)
            return false

        if(results[index].value.values.isEmpty())
            return false
        val min = getFinishTime(results[index - 1].value)
        val current = results[index].value.datetime
        return current < min
    }

    /**
     * Moves the row's start to the previous row's finish, so that hasTimeInconsistency becomes
     * false. latestTime is recomputed in full because the moved row may have held it or may now
     * hold it.
     */
    fun fixTime(index: Int) {
        if(index <= 0 || index >= results.size)
            return

        val minTime = getFinishTime(results[index - 1].value)
        val old = results[index]
        val oldValue = old.value
        results[index] = ResultContainer(
            old.key,
            ElementResult(
            oldValue.id,
            minTime,
            oldValue.elementId,
            oldValue.type,
            oldValue.sessionId,
            oldValue.values,
            nowUtc()
        )
        )

        updateLatestTime()
        refreshNextItem(index)
    }

    // Re-inserts the following item so that it gets recomposed
    private fun refreshNextItem(index: Int) {
        if(index + 1 < results.size) {
            val next = results[index + 1]
            results[index + 1] = ResultContainer(next.key, next.value)
        }
    }

    /**
     * Finish time is the start plus the duration from getDurationSeconds.
     */
    private fun getFinishTime(result: ElementResult): Instant {
        val duration = getDurationSeconds(result.values)
        return result.datetime + duration.toDuration(DurationUnit.SECONDS)
    }

    /**
     * A positive time wins. Positive reps with no positive time count as 60 seconds, and anything
     * else counts as 0. For example, time 45 with 10 reps gives 45, while reps 10 alone gives 60.
     */
    private fun getDurationSeconds(values: Values): Long {
        if((values.time ?: 0) > 0L)
            return values.time!!

        if((values.reps ?: 0) > 0L)
            return DEFAULT_EXERCISE_DURATION_SECONDS

        return 0L
    }

    /**
     * With no rows it returns latestTime alone, which is at least workoutStartTime once
     * updateLatestTime has run.
     */
    private fun nextResultMinTime(): Instant {
        val last = results.lastOrNull()
        if(last != null)
            return max(latestTime, getFinishTime(last.value))
        return latestTime
    }

    /**
     * Whole containers are swapped, so keys move with their rows. latestTime is left alone because
     * no start time changes.
     */
    fun swapResults(from: Int, to: Int) {
        val oldCopy = results[from]
        val twoCopy = results[to]
        results[from] = twoCopy
        results[to] = oldCopy
    }

    /**
     * The picked time is placed on the workout's local date. A time earlier than the workout's
     * start time of day goes to the next day. For example, with a start at 23:30, picking 00:15
     * gives 00:15 on the following date.
     */
    fun changeTime(index: Int, newTime: LocalTime) {
        val localWorkoutTime = toLocalDt(workoutStartTime)
        val localTime =
            if (newTime >= localWorkoutTime.time) {
                LocalDateTime(localWorkoutTime.date, newTime)
            } else {
                LocalDateTime(
                    localWorkoutTime.date.plus(1, DateTimeUnit.DAY),
                    newTime
                )
            }

        val old = results[index]
        val oldValue = old.value
        results[index] = ResultContainer(
            old.key,
            ElementResult(
            oldValue.id,
                localToInstant(localTime),
            oldValue.elementId,
            oldValue.type,
            oldValue.sessionId,
            oldValue.values,
            nowUtc()
        )
        )

        // If this row held latestTime, it may have moved earlier, so a full recompute is needed;
        // otherwise latestTime can only grow.
        if(latestTime ==  oldValue.datetime)
            updateLatestTime()
        else
            latestTime = max(localToInstant(localTime), latestTime)

        refreshNextItem(index)
    }

    /**
     * Keeps the current local date and never rolls to another day. latestTime is recomputed
     * because it is floored at the start time.
     */
    fun setStartTime(newTime: LocalTime) {
        val localWorkoutTime = toLocalDt(workoutStartTime)
        val startTime = LocalDateTime(localWorkoutTime.date, newTime)
        workoutStartTime = localToInstant(startTime)
        updateLatestTime()
    }

    /**
     * Takes the latest row start, falls back to workoutStartTime when there are no rows, and never
     * goes below workoutStartTime.
     */
    private fun updateLatestTime() {
        var result: Instant? = null
        for (r in results) {
            if(result == null || result < r.value.datetime) {
                result = r.value.datetime
            }
        }
        if(result == null)
            result = workoutStartTime

        latestTime = max(result, workoutStartTime)
    }


    fun commitSessionChanges(listener: IResultsListener) {

        // Cancelling the earlier job first means two commits never run at once.
        commitJob?.cancel()
        commitJob = viewModelScope.launch {
            commitChangesAsync(listener)
        }
    }

    /**
     * A pending image is uploaded first. If the upload gives no media, because the daily limit is
     * reached or the upload failed, nothing is saved and a retry snackbar is shown instead.
     */
    private suspend fun commitChangesAsync(listener: IResultsListener) {
        if(newImage != null) {

            val uploadedMedia = tryUploadImage(newImage!!)

            if (uploadedMedia == null) {

                notifyAboutImageUploadFail(listener)

                return
            }

            media = uploadedMedia
        }


        // With an existing session it updates that session; otherwise it saves a new one. Both
        // paths read the current observable values at this moment.
        val session = workoutSession
            ?.let {
                updateSession(
                    workoutSession = it,
                    workoutId = workout,
                    startDateTime = workoutStartTime,
                    durationSeconds = duration,
                    results = finalResults(),
                    location = location.value,
                    feelings = feelings,
                    notes = notes,
                    media = media,
                    visibility = visibility.value
                )
            } ?: saveSession(
                workoutId = workout as Id,
                dateTime = workoutStartTime,
                durationSeconds = duration,
                results = finalResults(),
                location = location.value,
                feelings = feelings,
                notes = notes,
                media = media,
                visibility = visibility.value
            )

        withContext(Dispatchers.Main) {
            // saveSession returns null when the daily session limit is hit, and in that case the
            // listener is not called.
            if (session != null) ResultsViewModelCommitChangesAsync2(listener, session)(this)
        }
    }

    private suspend fun saveSession(
        workoutId: Id,
        dateTime: Instant,
        durationSeconds: Long,
        results: List<ElementResult>,
        location: Location?,
        feelings: Feelings,
        notes: String,
        media: Media?,
        visibility: Visibility
    ) : WorkoutSession? {
        // When the daily session count is already at the limit, the flag is set and nothing is
        // written.
        if(!canSaveMoreSessions()) {
            sessionsLimitReached = true
            return null
        }

        return withContext(Dispatchers.Default) {
            ResultsViewModelSaveSession2(
                dateTime,
                workoutId,
                durationSeconds,
                results,
                location,
                feelings,
                notes,
                media,
                visibility
            ).invoke()
        }
    }


    private suspend fun updateSession(
        workoutSession: WorkoutSession,
        workoutId: ElementId,
        startDateTime: Instant,
        durationSeconds: Long,
        results: List<ElementResult>,
        location: Location?,
        feelings: Feelings,
        notes: String,
        media: Media?,
        visibility: Visibility
    ) : WorkoutSession {

        // If the stored update fails or the session cannot be reloaded, the original session
        // passed in is returned, so callers always get a session.
        return withContext(Dispatchers.Default) {
            ResultsViewModelUpdateSession2(
                workoutSession,
                startDateTime,
                workoutId,
                durationSeconds,
                results,
                location,
                feelings,
                notes,
                media,
                visibility
            ).invoke() ?: workoutSession
        }
    }

    private suspend fun tryUploadImage(image: ByteArray): Media? {

        // When the daily image limit is reached, it returns null before the progress flag is set.
        if(isImagesUploadReached()) {
            return null
        }

        withContext(Dispatchers.Main) {
            requestInProgress = true
        }

        return withContext(Dispatchers.IO) {
            try {
                uploadImage(image)
            } catch (e: Throwable) {
                // Cancellation is re-thrown so that cancelling commitJob stops the commit. Any
                // other error is logged, reported and turned into a null result.
                if (e is CancellationException) {
                    throw e
                }
                Logger.e(e) {
                    "Failed to upload image"
                }
                CrashlyticsKotlin.sendHandledException(e)
                null
            } finally {
                // NonCancellable lets the progress flag be reset on the main dispatcher even when
                // the job was cancelled mid-upload.
                withContext(NonCancellable + Dispatchers.Main) {
                    ResultsViewModelTryUploadImageMedia11(this@ResultsViewModel)()
                }
            }
        }.also {
            withContext(Dispatchers.Main) {
                requestInProgress = false
            }
        }
    }

    private suspend fun uploadImage(image: ByteArray): Media {
        // The upload target is built from the current user's id, the workout tag and the start
        // time, and the stored media uses the fullUri of the location the upload returns.
        val aws = apiClient.s3Client
        val registration =
            S3Resource.sessionPictureRegistration(
                userId = UserService.currentUser().id.toId(),
                workoutTag = workout.tag,
                workoutStartTime = workoutStartTime
            )

        val location = aws.uploadData(registration,  image)

        // The full uri from the upload result is stored as the image, with the tag left blank.
        return Media(
            tag = "",
            image = location.fullUri
        )
    }

    /**
     * The assignment runs inside viewModelScope, which uses the main dispatcher, so the Compose
     * state is written on the main thread.
     */
    fun changeImage(image: ByteArray?) {

        viewModelScope.launch {
            newImage = image
        }
    }

    /**
     * A pending image is dropped first. Only when none is pending is the saved media's image
     * blanked.
     */
    fun removeImage() {
        if(newImage != null) {
            newImage = null
        } else {
            // Only the image is blanked; the other fields of the stored media are kept.
            media = media?.copy(
                image = ""
            )

        }
    }

    /**
     * Cancels the whole commit, not only the upload, and clears the progress flag straight away.
     */
    fun cancelUpload() {
        commitJob?.cancel()
        commitJob = null
        requestInProgress = false
    }


    /**
     * Stops any commit still running when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        cancelUpload()
    }

    /**
     * Checked on the Default dispatcher before each upload attempt.
     */
    suspend fun isImagesUploadReached(): Boolean {
        return withContext(Dispatchers.Default) {
            ResultsViewModelIsImagesUploadReached2()()
        }
    }

    /**
     * Shows a long snackbar with a retry action, which re-runs the whole commit, including the
     * image upload. Dismissing it does nothing.
     */
    fun notifyAboutImageUploadFail(listener: IResultsListener) {
        viewModelScope.launch(Dispatchers.Main) {
            val result = snackbarHostState.showSnackbar(
                getString(Res.string.error_image_upload_fail),
                getString(Res.string.try_again),
                false,
                SnackbarDuration.Long
            )

            when(result) {
                SnackbarResult.Dismissed -> { }
                SnackbarResult.ActionPerformed -> commitSessionChanges(listener)
            }
        }
    }

    /**
     * Shows a short snackbar with an OK action.
     */
    private suspend fun showMessage(message: String) {
        snackbarHostState.showSnackbar(
            message,
            getString(Res.string.ok),
            false,
            SnackbarDuration.Short
        )
    }
}

/**
 * Runs inside the main-dispatcher context of commitChangesAsync and hands the stored session to
 * the listener.
 */
class ResultsViewModelCommitChangesAsync2(private val listener: IResultsListener, private val session: WorkoutSession) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        listener.onResultsReady(session)
    }
}

class ResultsViewModelIsImagesUploadReached2() {
    /**
     * True once the tokens used reach the daily image limit. For example, 5 used with a limit of 5
     * gives true.
     */
    suspend operator fun invoke(): Boolean = AppState.imagesUploadLimiter.tokenUsed() >= AppState.currentLimits().imagesUploadPerDay
}

class ResultsViewModelLoadData11(private val viewModel: ResultsViewModel) {

    suspend operator fun invoke() {
        viewModel.dataHolder.loadData()
    }
}

/**
 * Saves a new session with an empty SharedLocation, reloads it by the returned local id and
 * reports it to sync as Created.
 */
class ResultsViewModelSaveSession2(
    private val dateTime: Instant,
    private val workoutId: Id,
    private val durationSeconds: Long,
    private val results: List<ElementResult>,
    private val location: Location?,
    private val feelings: Feelings,
    private val notes: String,
    private val imageMedia: Media?,
    private val visibility: Visibility
) {

    suspend fun invoke(): WorkoutSession {
        val gateway = DbContext().createWorkoutSessionsGateway()
        val localId = gateway.saveSessionResult(dateTime, workoutId.local, durationSeconds, results,
            location, SharedLocation(), feelings, notes, imageMedia, visibility)
        val session = gateway.getSession(localId)

        SyncService.onEntityOperation(UserService.currentUser(), session!!, EntityType.WorkoutSession, SyncEventType.Created)
        return session
    }
}

/**
 * Runs from the finally block of tryUploadImage, so the flag is cleared on success, failure and
 * cancellation alike.
 */
class ResultsViewModelTryUploadImageMedia11(private val viewModel: ResultsViewModel) {

    suspend operator fun invoke() {
        viewModel.requestInProgress = false
    }
}

/**
 * Updates the stored session named by the local id, global id and user id of the session passed
 * in, with an empty SharedLocation. The session's lastModified, as it was loaded, is passed along
 * with the new values.
 */
class ResultsViewModelUpdateSession2(
    private val workoutSession: WorkoutSession,
    private val startDateTime: Instant,
    private val workoutId: ElementId,
    private val durationSeconds: Long,
    private val newResults: List<ElementResult>,
    private val location: Location?,
    private val feelings: Feelings,
    private val notes: String,
    private val media: Media?,
    private val visibility: Visibility
) {

    suspend fun invoke(): WorkoutSession? {
        val gateway = DbContext().createWorkoutSessionsGateway()
        val success = gateway.updateSession(workoutSession.id.local, workoutSession.id.global,
            workoutSession.id.userId,
            startDateTime, workoutId, durationSeconds,
            newResults, location, SharedLocation(), feelings,
            notes, media, visibility,
            workoutSession.lastModified)

        // Checks success first, then reloads and notifies sync and the edit log only for a
        // session that was changed and still exists.
        if (!success) {
            return null
        }
        val session = gateway.getSession(workoutSession.id.local) ?: return null
        SyncService.onEntityOperation(UserService.currentUser(), session, EntityType.WorkoutSession, SyncEventType.Updated)
        FirebaseLogger.sessionEdit(workoutSession)
        return session
    }
}
