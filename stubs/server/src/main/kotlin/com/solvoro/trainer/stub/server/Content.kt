// Stand-in for the app's backend: content and sync. Exercises, routines, workouts, plans and workout sessions
// are kept as the JSON the app uploads (event_data), each with a global id, an owner (0 = system) and a place in
// the change sequence that the "user" and "system" sync cursors count.
package com.solvoro.trainer.stub.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

class Entity(val id: Long, val type: String, val owner: Long, var json: JsonObject) {
    var state: Int = STATE_VISIBLE
    var seq: Long = 0
    val reporters = HashSet<Long>()
    val tag: String get() = json.str("tag").orEmpty()
}

/** The synced entity types (EntityType names) and the app's ElementType names of the elements. */
private val elementTypes = mapOf("Exercise" to "exercise", "Routine" to "routine", "Workout" to "workout", "Plan" to "plan")
private const val SESSION = "WorkoutSession"
private val syncedTypes = elementTypes.keys + SESSION

/** The owner written in the entity: user_id for sessions (default -1), owner for elements (default 0). */
private fun ownerOf(type: String, data: JsonObject): Long =
    if (type == SESSION) data.long("user_id") ?: -1 else data.long("owner") ?: 0

internal fun Backend.effectiveVisibility(entity: Entity): Int {
    val value = entity.json.long("visibility")?.toInt() ?: PRIVATE
    if (value != UNDEFINED) return value
    val owner = users[entity.owner] ?: return PRIVATE
    return owner.privacy(if (entity.type == SESSION) "activity" else "elements")
}

/** Whether the viewer may see this entity: the owner always, others by its visibility unless it is blocked. */
internal fun Backend.canSee(viewer: Long, entity: Entity): Boolean = when {
    entity.state == STATE_DELETED -> false
    entity.owner == viewer -> true
    entity.state == STATE_BLOCKED -> false
    else -> canSee(viewer, entity.owner, effectiveVisibility(entity))
}

private fun Backend.changed(entity: Entity) {
    entity.seq = ++syncSeq
}

internal fun Backend.markDeleted(entity: Entity) {
    entity.state = STATE_DELETED
    changed(entity)
    feed.removeAll { it.entityId == entity.id && it.postId == null }
}

private fun syncResult(id: Long, type: String, result: String, json: JsonObject? = null) =
    jobj("id" to id, "entityType" to type, "syncResultType" to result, "json" to json?.toString())

/** The app's JsonElementInfo of an element. */
internal fun elementInfo(entity: Entity): JsonObject {
    val keys = listOf("global_id", "tag", "owner", "name", "categories", "muscles", "equipment", "media", "description",
        "plan", "visibility", "access_level", "origin", "last_modified")
    return JsonObject(entity.json.filterKeys { it in keys })
        .with("type" to elementTypes[entity.type], "level" to (entity.json.long("level") ?: -1))
}

/** The app's WorkoutSessionInfo of a session (JsonSession); the place is shown to its owner only. */
internal fun sessionInfo(entity: Entity, viewer: Long): JsonObject {
    val keys = listOf("global_id", "user_id", "datetime", "workout", "workout_id", "duration", "shared_location",
        "feelings", "notes", "media", "visibility", "last_modified") + if (viewer == entity.owner) listOf("location") else emptyList()
    return JsonObject(entity.json.filterKeys { it in keys })
        .with("results" to jobj("all" to entity.json["results"]), "precise" to true)
}

internal fun Backend.contentRoutes() {
    route("POST", "/sync/events") { call ->
        val user = caller(call)
        val dto = call.body
        val replayKey = user.id.toString() + ":" + dto.need("idempotency_key")
        syncReplies[replayKey] ?: run {
            val type = dto.need("entity_type")
            if (type !in syncedTypes) throw forbidden("$type is not synced")
            val data = try {
                Json.parseToJsonElement(dto.need("event_data")).jsonObject
            } catch (e: IllegalArgumentException) {
                throw badRequest("event_data is not a JSON object")
            }
            val globalId = dto.long("global_id")?.takeIf { it > 0 }
            val result = when (dto.need("event_type")) {
                "Created" -> create(user.id, type, globalId, data)
                "Updated" -> update(user.id, type, globalId, data)
                "Deleted" -> delete(user.id, type, globalId)
                else -> syncResult(globalId ?: 0, type, "NotChanged")
            }
            syncReplies[replayKey] = result
            result
        }
    }

    route("POST", "/sync/updates") { call ->
        val user = caller(call)
        val state = call.body.obj("state")
        val userCursor = state?.long("user") ?: -1
        val systemCursor = state?.long("system") ?: -1
        val changed = entities.values.filter {
            (it.owner == user.id && it.seq > userCursor) || (it.owner == 0L && it.seq > systemCursor)
        }
        val updates = changed.groupBy { it.type }.mapValues { (_, list) ->
            list.sortedBy { it.seq }.map {
                if (it.state == STATE_DELETED) syncResult(it.id, it.type, "Deleted") else syncResult(it.id, it.type, "Updated", it.json)
            }
        }
        jobj("updates" to updates, "lastSyncUTC" to now(), "state" to mapOf("user" to syncSeq, "system" to syncSeq))
    }

    route("POST", "/sync/resolve") { call ->
        val user = caller(call)
        val result = call.body.arr("ids").orEmpty().map { tagged ->
            val key = tagged as? JsonObject ?: throw badRequest("Tagged expected")
            val found = entities.values.filter {
                it.state != STATE_DELETED && it.type == key.str("entityType") && it.tag == key.str("tag") && it.tag.isNotEmpty()
            }.minByOrNull { if (it.owner == user.id) 0 else if (it.owner == 0L) 1 else 2 }
            jobj("first" to key, "second" to (found?.id ?: kotlinx.serialization.json.JsonNull))
        }
        jobj("result" to result)
    }

    for ((type, path) in listOf("Exercise" to "exercise", "Routine" to "routine", "Workout" to "workout", SESSION to "session")) {
        route("GET", "/api/$path/{id}") { call ->
            val user = caller(call)
            val entity = entities[call.idParam(0)]?.takeIf { it.type == type && canSee(user.id, it) }
            jobj("item" to entity?.json)
        }
    }

    for ((type, path) in listOf("Exercise" to "exercises", "Routine" to "routines", "Workout" to "workouts", "Plan" to "plans",
        SESSION to "sessions/all")) {
        route("GET", "/api/$path") { call ->
            val user = caller(call)
            val owner = call.queryLong("userId") ?: user.id
            val items = entities.values.filter { it.type == type && it.owner == owner && canSee(user.id, it) }.map { it.json }
            val (pageItems, paging) = call.page(items)
            jobj("items" to pageItems, "pagingInfo" to paging, "feedState" to mapOf((if (owner == 0L) "system" else "user") to syncSeq))
        }
    }

    route("GET", "/api/sessions") { call ->
        val user = caller(call)
        val owner = call.queryLong("userId") ?: user.id
        val from = call.queryLong("from")
        val to = call.queryLong("to")
        val sessions = entities.values.filter { it.type == SESSION && it.owner == owner && canSee(user.id, it) }
            .filter {
                val time = parseInstant(it.json.str("datetime"))?.toEpochMilli() ?: 0
                (from == null || time >= from) && (to == null || time <= to)
            }
            .sortedByDescending { it.json.str("datetime") }
            .map { sessionInfo(it, user.id) }
        val (pageItems, paging) = call.page(sessions)
        jobj("sessions" to pageItems, "pagingInfo" to paging)
    }

    route("GET", "/api/statistics/users/{id}") { call ->
        val viewer = caller(call).id
        val user = liveUser(call.idParam(0))
        if (!canSee(viewer, user.id, user.privacy("calendar"))) {
            jobj("hasAccessToStatistics" to false)
        } else {
            val own = entities.values.filter { it.owner == user.id && canSee(viewer, it) }
            val sessions = own.filter { it.type == SESSION }
            val total = sessions.sumOf { (it.json.long("duration") ?: 0).takeIf { d -> d in 0..24 * 3600 } ?: 0 }
            val workouts = sessions.mapNotNull { it.json.long("workout_id") }.groupingBy { it }.eachCount()
            val statistics = jobj(
                "sessions" to sessions.size,
                "workouts" to workouts.mapValues { jobj("sessions" to it.value) },
                "total" to jobj("duration" to total),
                "avg" to jobj("duration" to if (sessions.isEmpty()) 0 else total / sessions.size),
            )
            fun infos(type: String) = own.filter { it.type == type }.map { elementInfo(it) }
            jobj(
                "statistics" to statistics,
                "personal" to jobj("exercises" to infos("Exercise"), "routines" to infos("Routine"), "workouts" to infos("Workout")),
                "hasAccessToStatistics" to true,
            )
        }
    }

    route("POST", "/api/realtime/sessions") { call ->
        val user = caller(call)
        val session = call.body.obj("session") ?: throw badRequest("session is missing")
        runningSessions[user.id] = session.with("reported" to now())
        Unit
    }
}

private fun Backend.create(userId: Long, type: String, globalId: Long?, data: JsonObject): JsonObject {
    if (ownerOf(type, data) != userId) throw forbidden("The $type belongs to another user")
    if (globalId != null && entities.containsKey(globalId)) {
        throw ApiError(409, "Conflict", ErrorCodes.ENTITY_ALREADY_EXISTS, "$type $globalId exists")
    }
    // the same element (tag) or session (time and workout) uploaded again: the server's copy wins
    val same = entities.values.firstOrNull {
        it.type == type && it.owner == userId && it.state != STATE_DELETED && if (type == SESSION) {
            it.json.str("datetime") == data.str("datetime") && it.json.str("workout") == data.str("workout")
        } else {
            it.tag.isNotEmpty() && it.tag == data.str("tag")
        }
    }
    if (same != null) return syncResult(same.id, type, "RejectedAsStale", same.json)
    val entity = Entity(nextGlobalId++, type, userId, data.without("id"))
    entity.json = entity.json.with("global_id" to entity.id)
    entities[entity.id] = entity
    changed(entity)
    postToFeed(entity, "Created")
    return syncResult(entity.id, type, "Created", entity.json)
}

private fun Backend.update(userId: Long, type: String, globalId: Long?, data: JsonObject): JsonObject {
    val entity = globalId?.let { entities[it] }?.takeIf { it.type == type } ?: throw forbidden("No $type $globalId")
    if (entity.owner != userId || ownerOf(type, data) != userId) throw forbidden("The $type belongs to another user")
    when (entity.state) {
        STATE_DELETED -> return syncResult(entity.id, type, "Deleted")
        STATE_BLOCKED -> return syncResult(entity.id, type, "Blocked")
    }
    val stored = parseInstant(entity.json.str("last_modified"))
    val incoming = parseInstant(data.str("last_modified"))
    if (stored != null && incoming != null && incoming < stored) return syncResult(entity.id, type, "RejectedAsStale", entity.json)
    val json = data.without("id").with("global_id" to entity.id)
    if (json == entity.json) return syncResult(entity.id, type, "NotChanged", entity.json)
    entity.json = json
    changed(entity)
    postToFeed(entity, "Updated")
    return syncResult(entity.id, type, "Updated", entity.json)
}

private fun Backend.delete(userId: Long, type: String, globalId: Long?): JsonObject {
    val entity = globalId?.let { entities[it] }?.takeIf { it.type == type } ?: throw forbidden("No $type $globalId")
    if (entity.owner != userId) throw forbidden("The $type belongs to another user")
    if (entity.state != STATE_DELETED) markDeleted(entity)
    return syncResult(entity.id, type, "Deleted")
}
