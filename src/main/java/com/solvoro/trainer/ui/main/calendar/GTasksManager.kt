/*
 * Connects the app to the Google Tasks API for one signed-in user and maps between the API's Task
 * model and the app's GTask. GTasksManager builds its Tasks client only in init(), after the
 * activity's TaskSignInProvider reports a successful sign-in and the credential's account matches
 * the user's email. Until then service stays null, so every query returns null or an empty list.
 * Every read and write first resolves a task list titled with the app id, creating it if missing.
 * The file-level extensions turn schedule items and workout sessions into GTask values, packing
 * session results into grouped note text.
 */
package com.solvoro.trainer.ui.main.calendar

import android.accounts.Account
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.JsonFactory
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.tasks.Tasks
import com.google.api.services.tasks.TasksScopes
import com.google.api.services.tasks.model.Task
import com.google.api.services.tasks.model.TaskList
import com.solvoro.trainer.AppState
import com.solvoro.trainer.BuildKonfig
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.model.workout.entities.User
import kotlin.time.Duration.Companion.days
import kotlin.time.Instant
import com.solvoro.trainer.model.dal.dataservice.ClientCachingDataService
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.utils.DateTimeUtils.toLocalDt
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.entities.ScheduleItem
import com.solvoro.trainer.model.workout.result.ElementResult
import com.solvoro.trainer.model.workout.workout.Workout
import com.solvoro.trainer.model.workout.workout.WorkoutSession

/**
 * Bound to one user for its whole life; a different account needs a new instance.
 */
class GTasksManager(val user: User) {
    var service: Tasks? = null
    /**
     * Used both as the task list title and as the API client's application name.
     */
    private val TrainerTaskListName = AppState.appId
    val lock = Object()

    /**
     * Tasks from Trainer task list
     */
    fun getTasks(): List<GTask> = try {
        service?.let { service ->
            getTelmeToList(service)?.let { taskList ->
                service.tasks().list(taskList.id).execute().items!!.mapNotNull {
                    it.toGTask()
                }
            } ?: emptyList()
        } ?: emptyList()
    } catch (e: Exception) {
        // Any failure, including a failed list lookup or network call, is reported as no tasks.
        emptyList()
    }

    fun addTask(task: GTask): GTask? = service?.let { service ->
        getTelmeToList(service)?.let { taskList ->
            service.tasks().insert(taskList.id, task.toTask()).execute().toGTask()
        }
    }

    fun updateTask(id: String, task: GTask): GTask? = service?.let { service ->
        getTelmeToList(service)?.let { taskList ->
            task.id = id
            service.tasks().update(taskList.id, id, task.toTask()).execute().toGTask()
        }
    }

    /**
     * Returns tasks for date which start with 'nameBegin'
     */
    fun findTask(nameBegin: String, date: Instant): List<GTask> = service?.let { service ->
        getTelmeToList(service)?.let { taskList ->
            val dueMin = date.minus(1.days).toString()
            // The due range is widened by a day each way as a coarse server-side filter; the exact
            // day is checked below.
            val dueMax = date.plus(1.days).toString()
            // Takes the first ten characters of the ISO-8601 string, the year-month-day part, in
            // UTC.
            val sameDate = date.toString().substring(0, 10)
            val tasks = service.tasks().list(taskList.id).setDueMin(dueMin).setDueMax(dueMax)
                .execute().items.orEmpty()

            // A task matches only if its title starts with nameBegin and its due string contains
            // the same UTC day.
            tasks.filter {
                it.title!!.startsWith(nameBegin) && it.due?.contains(sameDate) == true
            }.map {
                it.toGTask()
            }

        }
    } ?: emptyList()

    private fun getTelmeToList(service: Tasks): TaskList? {
        return try {
            val taskLists = service.tasklists().list().execute().items
            val trainerList = taskLists.firstOrNull {
                it.title == TrainerTaskListName
            }

            // Creates the list on first use, so a user with no list gets one; any exception, from
            // listing or creating, yields null.
            trainerList ?: createTelmeToList(service)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Initializes sign-in for the [user] to the G Tasks service.
     */
    suspend fun init() {
        // Returns early without sign-in only when the service exists and the manager's email
        // matches the user's.
        if (initialized(user)) {
            return
        }

        var scopes = listOf(TasksScopes.TASKS)
        var credential = getGTasksCredentials(user, scopes)
        // Sign-in needs a live activity that implements TaskSignInProvider; otherwise init throws
        // and no service is built.
        val activity = ContextHolder.activityContext ?: throw IllegalStateException("Activity context is not available")
        val signInProvider = activity as? TaskSignInProvider ?: throw IllegalStateException("Activity does not implement TaskSignInProvider")
        val signInResult = signInProvider.signInForTasks(user, credential, scopes)

        // A refused or failed sign-in clears any previous service, so initialized() reports false
        // afterwards.
        if (!signInResult) {
            synchronized(lock) {
                service = null
            }
            return
        }

        val credentialEmail = credential.selectedAccountName
        val signedInOtherUser = credentialEmail != user.email
        // If sign-in ended on another account, a fresh credential bound to the user's email is
        // tried; if that still differs, init returns and service is left as it was.
        if (signedInOtherUser) {
            credential = getGTasksCredentials(user, scopes)
            if (credential.selectedAccountName != user.email) {
                return
            }
        }

        // The service is assigned under the lock so initialized(), which reads it under the same
        // lock, sees a complete client.
        synchronized(lock) {
            service = Tasks.Builder(
                HTTP_TRANSPORT,
                JSON_FACTORY,
                credential
            ).setApplicationName(TrainerTaskListName)
                .setRootUrl(BuildKonfig.tasksApiUrl)
                .build()
        }
    }

    fun initialized(user: User): Boolean {
        synchronized(lock) {
            // A user with an empty email is never counted as initialized.
            if (user.email.isNotEmpty()) {
                return service != null && user.email == this.user.email
            }
        }

        return false
    }

    private fun signIn() {
    }

    private fun getGTasksCredentials(user: User, scopes: Collection<String>): GoogleAccountCredential {
        val credential = GoogleAccountCredential.usingOAuth2(ContextHolder.appContext, scopes)
        credential.selectedAccount = Account(user.email, "com.google")
        return credential
    }

    /**
     * Returns null instead of throwing when the insert fails.
     */
    private fun createTelmeToList(service: Tasks): TaskList? {
        val newTrainerTaskList = TaskList()
        newTrainerTaskList.title = TrainerTaskListName
        return try {
            service.tasklists().insert(newTrainerTaskList).execute()
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val JSON_FACTORY: JsonFactory = GsonFactory.getDefaultInstance()
        /**
         * Built once when the companion is first used and shared by every manager.
         */
        private var HTTP_TRANSPORT: NetHttpTransport = GoogleNetHttpTransport.newTrustedTransport()

        /**
         * Missing deleted and hidden flags become false; completed, due and updated strings are
         * parsed as ISO-8601 instants.
         */
        fun Task.toGTask() = GTask(
            completed = completed?.let { Instant.parse(it) },
            deleted = deleted ?: false,
            due = due?.let { Instant.parse(it) },
            etag = etag,
            hidden = hidden ?: false,
            id = id,
            links = links.orEmpty().mapNotNull { it.link },
            notes = notes,
            parent = parent,
            position = position,
            selfLink = selfLink,
            status = TaskStatus.fromString(status),
            title = title,
            updated = updated?.let { Instant.parse(it) },
            webViewLink = webViewLink,
        )

        fun GTask.toTask() = Task().apply {
            completed = this@toTask.completed?.toString()
            deleted = this@toTask.deleted
            due = this@toTask.due?.toString()
            etag = this@toTask.etag
            hidden = this@toTask.hidden
            id = this@toTask.id
            links = this@toTask.links.map { it.toTaskLink() }
            notes = this@toTask.notes
            parent = this@toTask.parent
            position = this@toTask.position
            selfLink = this@toTask.selfLink
            status = this@toTask.status.toWebString()
            // Titles are cut to their first 1024 characters.
            title =this@toTask.title?.let {
                if (it.length > 1024) it.substring(0, 1024) else it
            }
            updated = this@toTask.updated?.toString()
            webViewLink = this@toTask.webViewLink
        }

        private fun String.toTaskLink() = Task.Links().apply {
            link = this@toTaskLink
        }
    }
}

/**
 * A completed schedule item reuses its scheduled datetime as the completion time.
 */
fun ScheduleItem.toGTask(workout: Workout) =
    GTask(
        completed = if (completed) this.datetime else null,
        deleted = false,
        links = emptyList(),
        notes = note,
        status = if (completed) TaskStatus.Completed else TaskStatus.NeedsAction,
        title = workout.name.value,
        due = this.datetime,
    )

/**
 * A session is always marked completed; its title is the workout name, then the session's hours
 * and minutes in brackets, then " - notes" only if the notes are not blank.
 */
fun WorkoutSession.toGTask(workout: Workout) =
    GTask(
        completed = datetime,
        deleted = false,
        links = emptyList(),
        notes = resultsToTaskNotes(results),
        status = TaskStatus.Completed,
        title = workout.name.value + " [${DateTimeUtils.getHoursAndMinutesString(datetime.toLocalDt().time)}]" + if (notes.isBlank()) {
            ""
        } else {
            " - $notes"
        },
        due = datetime,
    )

// Consecutive results of the same element and weight, logged within 5 minutes of each other,
// are joined into one group whose reps are separated by "+".
private fun resultsToTaskNotes(result: List<ElementResult>): String {
    // An empty result list gives empty notes.
    if (result.isEmpty()) return ""
    var res: String = ""
    val dataService = ClientCachingDataService
    // dt tracks the previous result's time, so the five-minute gap is measured between neighbours,
    // not from the group's start.
    var dt = result.first().datetime
    var lastResult: ElementResult = result.first()
    // If the first result's element cannot be found, the notes stay empty.
    var currentGroupHeader = groupHeader(dataService, lastResult) ?: return res
    var currentGroup = currentGroupHeader
    for (i in 1..<result.size) {
        val newResult = result[i]
        // Example: results at 0, 180 and 420 seconds have gaps of 180 and 240, both at most 300,
        // so all three join one group like "header\n5+5+5".
        val diffDt = newResult.datetime.epochSeconds - dt.epochSeconds
        val sameDt = diffDt > (5 * 60)
        val sameElement =
            (newResult.elementId.local == lastResult.elementId.local && newResult.type == lastResult.type).not()
        // Element, type and weight are compared with lastResult, which changes only when a new
        // group starts, so each result is matched against its group's first result.
        val sameWeight = newResult.values.weightKgOrZero == lastResult.values.weightKgOrZero
        if (sameDt || sameElement || sameWeight.not()) {
            res += currentGroup + "\n"
            // An unknown element ends the notes here, dropping this and all later results.
            currentGroupHeader = groupHeader(dataService, newResult) ?: return res
            lastResult = newResult
            currentGroup = currentGroupHeader
        } else {
            // Only the reps are appended; the weight is the same as the group's by construction.
            currentGroup += "+${newResult.values.repsOrZero}"
        }
        dt = newResult.datetime
    }
    res += currentGroup
    return res
}

/**
 * Builds "name [time] weight kg" on one line and the first result's reps on the next, using the
 * English element name; null if the element is unknown.
 */
private fun groupHeader(dataService: DataService, result: ElementResult): String? {
    val exercise = dataService.getTrainingElementByLocalId(result.elementId.local, result.type)
        ?: return null
    val dtStr = DateTimeUtils.getHoursAndMinutesString(result.datetime.toLocalDt().time)
    val weight = result.values.weightKgOrZero
    return "${exercise.name.getValue("en")} [$dtStr]" + weightStr(weight) + "\n" + "${result.values.repsOrZero}"
}

/**
 * A zero weight, which includes a missing one, adds nothing to the header.
 */
private fun weightStr(weight: Double) = if (weight == 0.0) "" else " $weight kg"
