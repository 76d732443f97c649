// Stand-in for the Google Tasks API (tasks/v1), the part the app's calendar export calls (GTasksManager with the
// served google-api-services-tasks client, whose root URL is BuildKonfig.tasksApiUrl): task lists and their
// tasks, kept in memory per caller (the Bearer token of the Google sign-in stand-in).
package com.solvoro.trainer.stub.server

import kotlinx.serialization.json.JsonObject

private class TaskListRecord(val id: String, var title: String?, var updated: String, var etag: Long)

private class TaskRecord(val id: String, var fields: JsonObject, var updated: String, var etag: Long, val position: Long)

/** Task fields the server sets itself; a client's values for them are ignored. */
private val serverTaskFields = arrayOf("kind", "id", "etag", "updated", "selfLink", "position")

internal fun Backend.tasksRoutes() {
    val lists = HashMap<String, LinkedHashMap<String, TaskListRecord>>()
    val tasks = HashMap<String, LinkedHashMap<String, TaskRecord>>()
    var nextId = 1L

    fun owner(call: Call): String =
        call.token ?: throw ApiError(401, "Unauthorized", detail = "A Google account token is needed")

    fun taskList(call: Call): TaskListRecord =
        lists[owner(call)]?.get(call.param(0)) ?: throw notFound("Task list ${call.param(0)}")

    fun TaskListRecord.toJson(call: Call) = jobj(
        "kind" to "tasks#taskList", "id" to id, "etag" to "\"$etag\"", "title" to title, "updated" to updated,
        "selfLink" to "${call.origin}/tasks/v1/users/@me/lists/$id",
    )

    fun TaskRecord.toJson(call: Call, listId: String) = fields.with(
        "kind" to "tasks#task", "id" to id, "etag" to "\"$etag\"", "updated" to updated,
        "position" to position.toString().padStart(20, '0'),
        "selfLink" to "${call.origin}/tasks/v1/lists/$listId/tasks/$id",
    )

    /**
     * All the caller's lists come in one response, with no paging by maxResults and pageToken as
     * in the Tasks API.
     */
    route("GET", "/tasks/v1/users/{user}/lists") { call ->
        val items = lists[owner(call)]?.values.orEmpty().map { it.toJson(call) }
        jobj("kind" to "tasks#taskLists", "items" to items)
    }

    route("POST", "/tasks/v1/users/{user}/lists") { call ->
        val list = TaskListRecord("list${nextId++}", call.body.str("title"), now(), nextId++)
        lists.getOrPut(owner(call)) { LinkedHashMap() }[list.id] = list
        list.toJson(call)
    }

    route("GET", "/tasks/v1/lists/{tasklist}/tasks") { call ->
        val list = taskList(call)
        val dueMin = parseInstant(call.query("dueMin"))
        val dueMax = parseInstant(call.query("dueMax"))
        val showCompleted = call.query("showCompleted")?.toBoolean() ?: true
        val showDeleted = call.query("showDeleted")?.toBoolean() ?: false
        val showHidden = call.query("showHidden")?.toBoolean() ?: false
        // Unlike the Tasks API, completedMin, completedMax, updatedMin, maxResults and pageToken
        // are ignored, so all matching tasks come at once.
        val items = tasks[list.id]?.values.orEmpty().filter { task ->
            val due = parseInstant(task.fields.str("due"))
            (dueMin == null || (due != null && !due.isBefore(dueMin))) &&
                (dueMax == null || (due != null && due.isBefore(dueMax))) &&
                (showCompleted || task.fields.str("status") != "completed") &&
                (showDeleted || task.fields.bool("deleted") != true) &&
                (showHidden || task.fields.bool("hidden") != true)
        }.map { it.toJson(call, list.id) }
        jobj("kind" to "tasks#tasks", "etag" to "\"${list.etag}\"", "items" to items)
    }

    /**
     * The Tasks API's parent and previous parameters are not read: no new task becomes a subtask
     * or goes before an earlier one.
     */
    route("POST", "/tasks/v1/lists/{tasklist}/tasks") { call ->
        val list = taskList(call)
        val id = "task${nextId++}"
        val fields = call.body.without(*serverTaskFields).let { if (it.str("status") == null) it.with("status" to "needsAction") else it }
        val task = TaskRecord(id, fields, now(), nextId++, nextId++)
        tasks.getOrPut(list.id) { LinkedHashMap() }[id] = task
        list.etag = nextId++
        task.toJson(call, list.id)
    }

    route("PUT", "/tasks/v1/lists/{tasklist}/tasks/{task}") { call ->
        val list = taskList(call)
        val task = tasks[list.id]?.get(call.param(1)) ?: throw notFound("Task ${call.param(1)}")
        task.fields = call.body.without(*serverTaskFields)
        task.updated = now()
        task.etag = nextId++
        list.etag = nextId++
        task.toJson(call, list.id)
    }
}
