// Stand-in for the app's backend: the social side. Follows and follow requests, relations (friend, coach,
// student), followers and following, the feed (one item per shared element or session, plus the global posts)
// and each user's feed position.
package com.solvoro.trainer.stub.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class FeedItem(val id: Long, val owner: Long, val entityType: String, val entityId: Long?, var eventType: String, val eventTime: String) {
    var postId: Long? = null
    var title: String? = null
    var text: String? = null
    var media: JsonElement? = null
    var actionUrl: String? = null
}

/** The users that may write global posts and manage workout spots (the app's supervisors, User.SUPERVISORS). */
internal val MANAGERS = setOf(2L)

private val relationNames = listOf("friend", "coach", "student")

/** A new element or session goes to its owner's followers' feeds; an update renews its item. */
internal fun Backend.postToFeed(entity: Entity, event: String) {
    val item = feed.firstOrNull { it.entityId == entity.id && it.postId == null }
    if (item != null) {
        item.eventType = event
    } else {
        feed += FeedItem(nextFeedId++, entity.owner, entity.type, entity.id, event, now())
    }
}

private fun Backend.feedJson(item: FeedItem): JsonObject {
    val entity = item.entityId?.let { entities[it] }?.takeIf { item.postId == null }
    val data = when {
        entity == null -> null
        entity.type == "WorkoutSession" -> jobj("entity_type" to "WORKOUT_SESSION", "session_info" to sessionInfo(entity, -1))
        else -> jobj("entity_type" to "ELEMENT_INFO", "element" to elementInfo(entity))
    }
    return jobj(
        "id" to item.id,
        "owner" to item.owner,
        "post_id" to item.postId,
        "title" to item.title,
        "text" to item.text,
        "media" to item.media,
        "action_url" to item.actionUrl,
        "entity_type" to item.entityType,
        "entity_id" to (item.entityId ?: JsonNull),
        "event_type" to item.eventType,
        "event_time" to item.eventTime,
        "data" to data,
        "visibility" to visibilityName(entity?.let { effectiveVisibility(it) } ?: PUBLIC),
    )
}

private fun Backend.visibleEntityItem(item: FeedItem, viewer: Long): Boolean =
    item.postId == null && item.entityId?.let { entities[it] }?.let { canSee(viewer, it) } == true

private fun Backend.feedPage(call: Call, items: List<FeedItem>, position: Long? = null): JsonObject {
    val (pageItems, paging) = call.page(items.sortedByDescending { it.id }.map { feedJson(it) })
    return jobj("items" to pageItems, "paging_info" to paging, "current_position" to position)
}

private fun Backend.relationJson(viewer: Long, subject: Long) = jobj(
    "relation" to jobj(
        "subject_id" to subject,
        "is_pending" to (follows[viewer to subject] == false),
        "is_follower" to follows(subject, viewer),
        "is_followee" to follows(viewer, subject),
        "relations" to relationNames.filter { hasRelation(viewer, subject, it) },
    ),
)

private fun Backend.usersPage(call: Call, ids: List<Long>): JsonObject {
    val (pageItems, paging) = call.page(ids.mapNotNull { users[it]?.takeIf { u -> u.state != STATE_DELETED } }.map { publicInfo(it, call) })
    return jobj("users" to pageItems, "pagingInfo" to paging)
}

/** A global post by the id of its feed item, which the app edits and deletes it by. */
private fun Backend.post(call: Call): FeedItem {
    val id = call.idParam(0)
    return feed.firstOrNull { it.id == id && it.postId != null } ?: throw notFound("Post $id")
}

private fun Backend.fillPost(item: FeedItem, body: JsonObject) {
    item.title = body.str("title")
    item.text = body.str("text")
    item.media = body["media"]?.takeIf { it != JsonNull }
    item.actionUrl = body.str("action_url")
}

internal fun Backend.socialRoutes() {
    route("POST", "/api/social/follow/{id}") { call ->
        val user = caller(call)
        val target = liveUser(call.idParam(0))
        if (target.id == user.id) throw badRequest("Users don't follow themselves")
        if (follows[user.id to target.id] == null) {
            // a public profile is followed at once, the others get a follow request
            follows[user.id to target.id] = target.privacy("profile") >= PUBLIC
        }
        val following = follows(user.id, target.id)
        jobj("targetUserId" to target.id, "requestPending" to !following, "nowFollowing" to following)
    }

    route("DELETE", "/api/social/follow/{id}") { call ->
        val user = caller(call)
        val target = call.idParam(0)
        follows.remove(user.id to target)
        jobj("targetUserId" to target, "nowFollowing" to false)
    }

    route("GET", "/api/social/follow-requests/incoming") { call ->
        val user = caller(call)
        usersPage(call, follows.filter { !it.value && it.key.second == user.id }.keys.map { it.first })
    }

    route("GET", "/api/social/follow-requests/outgoing") { call ->
        val user = caller(call)
        usersPage(call, follows.filter { !it.value && it.key.first == user.id }.keys.map { it.second })
    }

    route("POST", "/api/social/follow-requests/{id}/approve") { call ->
        val user = caller(call)
        val requester = call.idParam(0)
        val pending = follows[requester to user.id] == false
        if (pending) follows[requester to user.id] = true
        jobj("requesterUserId" to requester, "approved" to pending)
    }

    route("POST", "/api/social/follow-requests/{id}/decline") { call ->
        val user = caller(call)
        val requester = call.idParam(0)
        val pending = follows[requester to user.id] == false
        if (pending) follows.remove(requester to user.id)
        jobj("requesterUserId" to requester, "declined" to pending)
    }

    route("DELETE", "/api/social/follow-requests/{id}") { call ->
        val user = caller(call)
        val target = call.idParam(0)
        val pending = follows[user.id to target] == false
        if (pending) follows.remove(user.id to target)
        jobj("targetUserId" to target, "requestCancelled" to pending)
    }

    route("GET", "/api/social/relations/{id}") { call ->
        val user = caller(call)
        relationJson(user.id, liveUser(call.idParam(0)).id)
    }

    route("POST", "/api/social/relations/{id}/update") { call ->
        val user = caller(call)
        val subject = liveUser(call.idParam(0)).id
        val wanted = call.body.arr("relations").orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }
            .filter { it in relationNames }.toSet()
        if (wanted.isEmpty()) relations.remove(user.id to subject) else relations[user.id to subject] = wanted
        relationJson(user.id, subject)
    }

    route("GET", "/api/social/feed") { call ->
        val user = caller(call)
        val items = feed.filter { it.owner != user.id && follows(user.id, it.owner) && visibleEntityItem(it, user.id) }
            .sortedByDescending { it.id }
        // totalItems is the count the client saw on its first page: newer items stay out of its next pages
        val seen = call.queryLong("totalItems") ?: 0
        val shown = if (seen in 1 until items.size) items.drop(items.size - seen.toInt()) else items
        feedPage(call, shown, feedPositions[user.id] ?: call.queryLong("position"))
    }

    route("GET", "/api/social/feed/user/{id}") { call ->
        val user = caller(call)
        val owner = liveUser(call.idParam(0)).id
        feedPage(call, feed.filter { it.owner == owner && visibleEntityItem(it, user.id) })
    }

    route("GET", "/api/social/feed/global") { call ->
        caller(call)
        val from = call.queryLong("from")
        feedPage(call, feed.filter { it.postId != null && (from == null || (parseInstant(it.eventTime)?.toEpochMilli() ?: 0) <= from) })
    }

    route("PUT", "/api/social/feed/position") { call ->
        val user = caller(call)
        feedPositions[user.id] = call.body.long("feed_id") ?: throw badRequest("feed_id is missing")
        Unit
    }

    route("POST", "/api/social/posts/global") { call ->
        val user = caller(call)
        if (user.id !in MANAGERS) throw forbidden("Only managers write global posts")
        val body = call.body
        val owner = if (body.bool("anonymous") != false) 0L else user.id
        val item = FeedItem(nextFeedId++, owner, body.str("entityType") ?: "Empty", body.long("entityId"), body.str("eventType") ?: "Created", now())
        item.postId = nextPostId++
        fillPost(item, body)
        feed += item
        feedJson(item)
    }

    route("PUT", "/api/social/posts/global/{id}") { call ->
        val user = caller(call)
        if (user.id !in MANAGERS) throw forbidden("Only managers edit global posts")
        val item = post(call)
        fillPost(item, call.body)
        feedJson(item)
    }

    route("DELETE", "/api/social/posts/global/{id}") { call ->
        val user = caller(call)
        if (user.id !in MANAGERS) throw forbidden("Only managers delete global posts")
        feed.remove(post(call))
        Unit
    }

    route("GET", "/api/social/{id}/followers") { call ->
        caller(call)
        val id = liveUser(call.idParam(0)).id
        usersPage(call, follows.filter { it.value && it.key.second == id }.keys.map { it.first })
    }

    route("GET", "/api/social/{id}/following") { call ->
        caller(call)
        val id = liveUser(call.idParam(0)).id
        // "relations" comes repeated or comma-separated, by name in any case
        val wanted = call.query["relations"].orEmpty().flatMap { it.split(',') }
            .flatMap { value -> relationNames.filter { value.lowercase().contains(it) } }.toSet()
        val followed = follows.filter { it.value && it.key.first == id }.keys.map { it.second }
            .filter { subject -> wanted.isEmpty() || wanted.any { hasRelation(id, subject, it) } }
        usersPage(call, followed)
    }
}
