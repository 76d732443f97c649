// Stand-in for the app's backend: workout spots (also as manager), files (presigned URLs that point back at
// this server, which keeps what is PUT and serves it on GET), access sharing and moderation reports.
package com.solvoro.trainer.stub.server

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.net.URLEncoder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Spot(val id: Long, var owner: Long, var json: JsonObject) {
    var state: Int = STATE_VISIBLE
    var verified: Boolean = false
    val reporters = HashSet<Long>()
}

class AccessEntry(val userId: Long, val ownerId: Long, val entityType: String, val entityId: Long?, val entityTag: String?, val access: Int)

class Report(val id: Long, val reporter: Long, val content: JsonObject, val time: String)

/** Distinct reporters after which reported content is blocked for everybody but its owner. */
private const val REPORTS_TO_BLOCK = 3

/** AccessMode bits: View, Execute, Edit, Copy, CopyWithOwnership. */
private const val ACCESS_ALL = 1 or 2 or 4 or 8 or 16
private const val ACCESS_VIEW_EXECUTE = 1 or 2

private val accessTypes = mapOf("exercise" to "Exercise", "routine" to "Routine", "workout" to "Workout", "plan" to "Plan", "session" to "WorkoutSession")
private val reportTypes = mapOf("exercise" to "Exercise", "routine" to "Routine", "workout" to "Workout", "plan" to "Plan", "workout_session" to "WorkoutSession")
private val fileFolders = mapOf("Profile" to "profile", "ElementMedia" to "elements", "SessionMedia" to "sessions", "WorkoutSpots" to "workout_spots")

// ---- workout spots ----

/** Latitude and longitude of a spot's place, wherever the place keeps them. */
private fun spotPosition(json: JsonObject): Pair<Double, Double>? {
    val place = json.obj("place") ?: return null
    for (holder in listOfNotNull(place, place.obj("location"), place.obj("coordinates"))) {
        val lat = holder.double("lat") ?: holder.double("latitude")
        val lon = holder.double("lon") ?: holder.double("lng") ?: holder.double("longitude")
        if (lat != null && lon != null) return lat to lon
    }
    return null
}

private fun Spot.toJson(localId: Long? = null) =
    json.with("global_id" to id, "user_id" to owner, "is_verified" to verified).let { if (localId != null) it.with("id" to localId) else it }

private fun Backend.canSee(viewer: Long, spot: Spot) = when {
    spot.state == STATE_DELETED -> false
    spot.owner == viewer || viewer in MANAGERS -> true
    spot.state == STATE_BLOCKED -> false
    else -> canSee(viewer, spot.owner, visibilityOf(spot.json["visibility"]) ?: PUBLIC)
}

private fun inArea(spot: Spot, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): Boolean {
    val (lat, lon) = spotPosition(spot.json) ?: return false
    return lat in minLat..maxLat && lon in minLon..maxLon
}

/** Creates a spot, or edits it when it carries a global id; managers may edit any spot and set who owns it. */
private fun Backend.saveSpot(call: Call, asManager: Boolean): JsonObject {
    val user = caller(call)
    if (asManager && user.id !in MANAGERS) throw forbidden("Only managers")
    val body = call.body
    val json = body.without("id", "global_id", "user_id", "is_verified")
    val globalId = body.long("global_id")?.takeIf { it > 0 }
    val spot = if (globalId != null) {
        val spot = spots[globalId]?.takeIf { it.state != STATE_DELETED } ?: throw notFound("Spot $globalId")
        if (spot.owner != user.id && !asManager) throw forbidden("The spot belongs to another user")
        spot.json = json
        spot
    } else {
        Spot(nextSpotId++, user.id, json).also { spots[it.id] = it }
    }
    if (asManager) {
        body.long("user_id")?.takeIf { it > 0 }?.let { spot.owner = it }
        body.bool("is_verified")?.let { spot.verified = it }
    }
    return spot.toJson(body.long("id"))
}

private fun Backend.managerSpot(call: Call): Spot {
    if (caller(call).id !in MANAGERS) throw forbidden("Only managers")
    val id = call.idParam(0)
    return spots[id] ?: throw notFound("Spot $id")
}

// ---- files ----

private fun fileKey(resource: JsonObject): String {
    val folder = fileFolders[resource.need("type")] ?: throw badRequest("Unknown file type")
    val path = resource.str("path").orEmpty().trim('/')
    val name = resource.str("filename").orEmpty().replace("/", "")
    return listOf(resource.long("owner") ?: 0, folder, path, name).filter { it.toString().isNotEmpty() }.joinToString("/")
}

private fun Backend.signature(op: String, key: String, expires: Long): String {
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(fileSecret, "HmacSHA256"))
    return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("$op\n$key\n$expires".toByteArray()))
}

/** A presigned URL of this server for one operation (get, put, part) on one file, valid for 10 minutes. */
private fun Backend.signedUrl(call: Call, op: String, key: String): String {
    val expires = System.currentTimeMillis() + 10 * 60 * 1000
    val path = key.split('/').joinToString("/") { URLEncoder.encode(it, Charsets.UTF_8).replace("+", "%20") }
    return "${call.origin}/files/$path?op=$op&expires=$expires&signature=${signature(op, key, expires)}"
}

/** The download URL of an app file URI (tts3://<id>:<key>); other URIs are URLs already. */
internal fun Backend.signedUriUrl(call: Call, uri: String): String? = when {
    uri.startsWith("tts3://") -> signedUrl(call, "get", uri.removePrefix("tts3://").substringAfter(':').trimStart('/'))
    uri.startsWith("http") -> uri
    else -> null
}

private fun Backend.checkSigned(call: Call, vararg ops: String): Pair<String, String> {
    val key = call.param(0)
    val op = call.query("op") ?: ""
    val expires = call.queryLong("expires") ?: 0
    if (op !in ops || expires < System.currentTimeMillis() || call.query("signature") != signature(op, key, expires)) {
        throw ApiError(403, "Forbidden", detail = "The URL is not signed for this or has expired")
    }
    return op to key
}

private fun Backend.uploadResource(call: Call): Pair<JsonObject, String> {
    val user = caller(call)
    var resource = call.body.obj("resource") ?: throw badRequest("resource is missing")
    if (resource.long("owner") != user.id && user.id !in MANAGERS) throw forbidden("The file belongs to another user")
    if ((resource.long("id") ?: -1) < 0) resource = resource.with("id" to nextFileId++)
    return resource to fileKey(resource)
}

// ---- access ----

private fun AccessEntry.toJson() = jobj(
    "userId" to userId, "ownerId" to ownerId, "entityType" to entityType,
    "entityId" to (entityId ?: JsonNull), "entityTag" to (entityTag ?: JsonNull), "access" to access,
)

private fun AccessEntry.matches(type: String?, id: Long?, tag: String?) =
    entityType == type && (id == null || entityId == id) && (tag == null || entityTag == tag)

internal fun Backend.placeRoutes() {
    route("GET", "/api/workout-spots/area") { call ->
        val user = caller(call)
        val box = listOf("minLat", "maxLat", "minLon", "maxLon").map { call.queryDouble(it) ?: throw badRequest("$it is missing") }
        jobj("items" to spots.values.filter { canSee(user.id, it) && inArea(it, box[0], box[1], box[2], box[3]) }.map { it.toJson() })
    }

    route("GET", "/api/workout-spots") { call ->
        val user = caller(call)
        val (items, paging) = call.page(spots.values.filter { it.owner == user.id && it.state != STATE_DELETED }.map { it.toJson() })
        jobj("items" to items, "pagingInfo" to paging)
    }

    route("POST", "/api/workout-spots") { call -> saveSpot(call, asManager = false) }

    route("DELETE", "/api/workout-spots/{id}") { call ->
        val user = caller(call)
        val spot = spots[call.idParam(0)]?.takeIf { it.state != STATE_DELETED } ?: throw notFound("Spot ${call.params[0]}")
        if (spot.owner != user.id) throw forbidden("The spot belongs to another user")
        spot.state = STATE_DELETED
        Unit
    }

    route("POST", "/api/management/workout-spots") { call -> saveSpot(call, asManager = true) }

    route("GET", "/api/management/workout-spots") { call ->
        if (caller(call).id !in MANAGERS) throw forbidden("Only managers")
        val userId = call.queryLong("userId")
        val box = listOf("minLat", "maxLat", "minLon", "maxLon").map { call.queryDouble(it) }
        val state = call.query("state")?.let { it.toIntOrNull() ?: listOf("Visible", "Deleted", "Blocked").indexOf(it) }
        val verified = call.query("isVerified")?.toBooleanStrictOrNull()
        val equipment = call.query["equipment"].orEmpty()
        val found = spots.values.filter { spot ->
            (userId == null || spot.owner == userId) &&
                (box.any { it == null } || inArea(spot, box[0]!!, box[1]!!, box[2]!!, box[3]!!)) &&
                (state == null || spot.state == state) &&
                (verified == null || spot.verified == verified) &&
                equipment.all { wanted -> spot.json.arr("equipment").orEmpty().any { it.toString().contains(wanted, ignoreCase = true) } }
        }
        val (items, paging) = call.page(found.map { it.toJson() })
        jobj("items" to items, "pagingInfo" to paging)
    }

    route("DELETE", "/api/management/workout-spots/{id}") { call ->
        val spot = managerSpot(call)
        if (call.query("hard").toBoolean()) spots.remove(spot.id) else spot.state = STATE_DELETED
        Unit
    }

    route("PUT", "/api/management/workout-spots/{id}/verification") { call ->
        val spot = managerSpot(call)
        spot.verified = call.body.bool("is_verified") ?: throw badRequest("is_verified is missing")
        spot.toJson()
    }

    route("POST", "/api/files/generateFileUploadUrl") { call ->
        val (resource, key) = uploadResource(call)
        jobj("uploadPresignedUrl" to signedUrl(call, "put", key), "resource" to resource)
    }

    route("POST", "/api/files/generateFileUploadPartUrl") { call ->
        val (_, key) = uploadResource(call)
        signedUrl(call, "part", key)
    }

    route("POST", "/api/files/generateFileDownloadUrl") { call ->
        caller(call)
        val resource = call.body.obj("resource") ?: throw badRequest("resource is missing")
        jobj("downloadPresignedUrl" to signedUrl(call, "get", fileKey(resource)))
    }

    route("PUT", "/files/(.+)") { call ->
        val (op, key) = checkSigned(call, "put", "part")
        files[key] = if (op == "part") (files[key] ?: ByteArray(0)) + call.bytes else call.bytes
        Unit
    }

    route("GET", "/files/(.+)") { call ->
        val (_, key) = checkSigned(call, "get")
        val bytes = files[key] ?: throw notFound(key)
        val type = when (key.substringAfterLast('.').lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "webp" -> "image/webp"
            "mp4" -> "video/mp4"
            "json" -> "application/json"
            else -> "application/octet-stream"
        }
        Reply(200, bytes, type)
    }

    route("POST", "/api/access/check") { call ->
        val user = caller(call)
        val body = call.body
        val ownerId = body.long("ownerId") ?: throw badRequest("ownerId is missing")
        val type = body.str("entityType")
        val id = body.long("entityId")
        val tag = body.str("entityTag")
        var access = accessEntries.filter { it.userId == user.id && it.ownerId == ownerId && it.matches(type, id, tag) }
            .fold(0) { mask, entry -> mask or entry.access }
        val entity = id?.let { entities[it] }?.takeIf { it.type == accessTypes[type] && it.owner == ownerId }
        if (user.id == ownerId) access = ACCESS_ALL
        else if (entity != null && canSee(user.id, entity)) access = access or ACCESS_VIEW_EXECUTE
        jobj("access" to access)
    }

    route("POST", "/api/access/share") { call ->
        val user = caller(call)
        val body = call.body
        val type = body.need("entityType")
        val id = body.long("entityId")
        val tag = body.str("entityTag")
        val entity = id?.let { entities[it] }
        if (entity != null && entity.owner != user.id) throw forbidden("The $type belongs to another user")
        val access = body.long("access")?.toInt() ?: throw badRequest("access is missing")
        for (target in body.arr("targetUserIds").orEmpty().mapNotNull { (it as? JsonPrimitive)?.content?.toLongOrNull() }) {
            liveUser(target)
            accessEntries.removeAll { it.userId == target && it.ownerId == user.id && it.entityType == type && it.entityId == id && it.entityTag == tag }
            if (access != 0) accessEntries += AccessEntry(target, user.id, type, id, tag, access)
        }
        Unit
    }

    route("POST", "/api/access/my") { call ->
        val user = caller(call)
        val ownerId = call.body.long("ownerId")
        val type = call.body.str("entityType")
        jobj("entries" to accessEntries.filter { it.userId == user.id && it.ownerId == ownerId && it.entityType == type }.map { it.toJson() })
    }

    route("POST", "/api/access/granted") { call ->
        val user = caller(call)
        val body = call.body
        val target = body.long("targetUserId")
        jobj("entries" to accessEntries.filter {
            it.ownerId == user.id && it.matches(body.str("entityType"), body.long("entityId"), body.str("entityTag")) &&
                (target == null || it.userId == target)
        }.map { it.toJson() })
    }

    route("POST", "/api/moderation/reports") { call ->
        val user = caller(call)
        val content = call.body.obj("contentInfo") ?: throw badRequest("contentInfo is missing")
        val report = Report(nextReportId++, user.id, content, now())
        reports += report
        println("Report ${report.id} from user ${user.id}: $content")
        val contentId = content.long("contentId")
        val type = content.str("contentType")
        val entity = contentId?.let { entities[it] }?.takeIf { it.type == reportTypes[type] }
        val spot = contentId?.let { spots[it] }?.takeIf { type == "workout_spot" }
        if (entity != null && entity.owner != user.id && entity.reporters.add(user.id) &&
            entity.reporters.size >= REPORTS_TO_BLOCK && entity.state == STATE_VISIBLE
        ) {
            entity.state = STATE_BLOCKED
        }
        if (spot != null && spot.owner != user.id && spot.reporters.add(user.id) && spot.reporters.size >= REPORTS_TO_BLOCK &&
            spot.state == STATE_VISIBLE
        ) {
            spot.state = STATE_BLOCKED
        }
        jobj("id" to report.id)
    }
}
