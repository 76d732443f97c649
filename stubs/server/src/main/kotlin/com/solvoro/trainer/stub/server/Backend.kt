// Stand-in for the app's backend: the replacement server's state, its routing, the caller's identity
// (Bearer ID token from the sign-in stand-in) and the JSON / ProblemDetails answers.
package com.solvoro.trainer.stub.server

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.zip.GZIPInputStream

/** An error answer: a ProblemDetails body with the status, a title and the app's error code. */
class ApiError(val status: Int, val title: String, val errorCode: String? = null, val detail: String? = null) :
    Exception(title)

/** A finished answer. */
class Reply(val status: Int, val body: ByteArray, val contentType: String?)

private class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
    private val regex = Regex(pattern.replace(Regex("\\{[a-zA-Z]+}"), "([^/]+)"))

    fun match(method: String, path: String): List<String>? =
        if (method == this.method) regex.matchEntire(path)?.groupValues?.drop(1) else null
}

/** One HTTP call: path parameters, query, body and caller. */
class Call(val exchange: HttpExchange, val backend: Backend) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath.trimEnd('/').ifEmpty { "/" }
    var params: List<String> = emptyList()
    val query: Map<String, List<String>> = (exchange.requestURI.rawQuery ?: "").split('&')
        .filter { it.isNotEmpty() }
        .map { it.substringBefore('=').decode() to it.substringAfter('=', "").decode() }
        .groupBy({ it.first }, { it.second })
    val bytes: ByteArray by lazy {
        val gzip = exchange.requestHeaders.getFirst("Content-Encoding").equals("gzip", ignoreCase = true)
        (if (gzip) GZIPInputStream(exchange.requestBody) else exchange.requestBody).readBytes()
    }

    /** The JSON body; an empty body counts as {}. */
    val body: JsonObject by lazy {
        val text = bytes.decodeToString()
        if (text.isBlank()) JsonObject(emptyMap()) else try {
            Json.parseToJsonElement(text) as? JsonObject ?: throw badRequest("A JSON object is expected")
        } catch (e: IllegalArgumentException) {
            throw badRequest("Invalid JSON: ${e.message}")
        }
    }
    val token: String? = exchange.requestHeaders.getFirst("Authorization")
        ?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()

    /** Scheme and host the caller used, so that the file URLs point back at this server as the caller sees it. */
    val origin: String get() = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "localhost:${exchange.localAddress.port}")

    fun param(index: Int): String = params[index].decode()
    fun idParam(index: Int): Long = params[index].toLongOrNull() ?: throw badRequest("Invalid id ${params[index]}")
    fun query(name: String): String? = query[name]?.firstOrNull()
    fun queryLong(name: String): Long? = query(name)?.let { it.toLongOrNull() ?: throw badRequest("Invalid $name") }
    fun queryDouble(name: String): Double? = query(name)?.let { it.toDoubleOrNull() ?: throw badRequest("Invalid $name") }
    fun queryInt(name: String, default: Int): Int = query(name)?.toIntOrNull() ?: default

    private fun String.decode(): String = URLDecoder.decode(this, Charsets.UTF_8)
}

fun badRequest(detail: String) = ApiError(400, "Bad request", detail = detail)
fun notFound(detail: String) = ApiError(404, "Not found", detail = detail)
fun forbidden(detail: String) = ApiError(403, "Forbidden", ErrorCodes.OPERATION_FORBIDDEN, detail)

/** The error codes the app reads (SyncErrorCodes, UserErrorCodes). */
object ErrorCodes {
    const val ENTITY_ALREADY_EXISTS = "EntityAlreadyExists"
    const val OPERATION_FORBIDDEN = "OperationForbidden"
    const val FORBIDDEN_ACCESS_TO_API = "ForbiddenAccessToApi"
    const val FORBIDDEN_TO_ACCESS_ELEMENTS = "ForbiddenToAccessElements"
    const val USERNAME_IS_NOT_UNIQUE = "UsernameIsNotUnique"
}

/**
 * All state of the replacement server, kept in memory while it runs. Every call runs under this object's lock.
 * The routes are declared in the files named after their area (Accounts, Users, Content, Social, Places).
 */
class Backend {
    private val routes = mutableListOf<Route>()
    internal val random = SecureRandom()

    // sign-in service (Accounts.kt)
    internal val accounts = LinkedHashMap<String, Account>()
    internal val tokens = HashMap<String, String>()
    internal val oobCodes = HashMap<String, OobCode>()

    // users (Users.kt)
    internal val users = LinkedHashMap<Long, UserRecord>()
    internal var nextUserId = 1L

    // content and sync (Content.kt)
    internal val entities = LinkedHashMap<Long, Entity>()
    // far above the local ids of a device's own database, as a real server's numbering is
    internal var nextGlobalId = 100_001L
    internal var syncSeq = 0L
    internal val syncReplies = HashMap<String, JsonObject>()
    internal val runningSessions = HashMap<Long, JsonObject>()

    // social (Social.kt)
    internal val follows = LinkedHashMap<Pair<Long, Long>, Boolean>()
    internal val relations = HashMap<Pair<Long, Long>, Set<String>>()
    internal val feed = ArrayList<FeedItem>()
    internal var nextFeedId = 1L
    internal var nextPostId = 1L
    internal val feedPositions = HashMap<Long, Long>()

    // spots, files, access, moderation (Places.kt)
    internal val spots = LinkedHashMap<Long, Spot>()
    internal var nextSpotId = 1L
    internal val files = HashMap<String, ByteArray>()
    internal var nextFileId = 1L
    internal val accessEntries = ArrayList<AccessEntry>()
    internal val reports = ArrayList<Report>()
    internal var nextReportId = 1L
    internal val fileSecret = ByteArray(32).also { random.nextBytes(it) }

    init {
        accountRoutes()
        userRoutes()
        contentRoutes()
        socialRoutes()
        placeRoutes()
        tasksRoutes()
    }

    internal fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, pattern, handler)
    }

    fun handle(exchange: HttpExchange) {
        val reply = try {
            val call = Call(exchange, this)
            var found: Pair<Route, List<String>>? = null
            for (route in routes) {
                val params = route.match(call.method, call.path) ?: continue
                found = route to params
                break
            }
            if (found == null) throw notFound("${call.method} ${call.path}")
            call.params = found.second
            val result = synchronized(this) { found.first.handler(call) }
            when (result) {
                is Reply -> result
                is JsonElement -> jsonReply(200, result)
                is String -> Reply(200, result.toByteArray(), "text/plain; charset=utf-8")
                else -> Reply(200, ByteArray(0), null)
            }
        } catch (e: ApiError) {
            problem(e.status, e.title, e.errorCode, e.detail, exchange.requestURI.path)
        } catch (e: Exception) {
            System.err.println("stub server: ${exchange.requestMethod} ${exchange.requestURI}: $e")
            problem(500, "Internal server error", null, e.toString(), exchange.requestURI.path)
        }
        exchange.use {
            reply.contentType?.let { type -> it.responseHeaders.set("Content-Type", type) }
            if (reply.body.isEmpty()) {
                it.sendResponseHeaders(reply.status, -1)
            } else {
                it.sendResponseHeaders(reply.status, reply.body.size.toLong())
                it.responseBody.write(reply.body)
            }
        }
    }

    internal fun newToken(): String = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** The signed-in account of the call (its Bearer ID token), else 401. */
    internal fun account(call: Call): Account {
        val uid = call.token?.let { tokens[it] } ?: throw ApiError(401, "Unauthorized", detail = "A valid ID token is needed")
        return accounts.getValue(uid)
    }

    /** The registered, not deleted user of the call, else 403 ForbiddenAccessToApi. */
    internal fun caller(call: Call): UserRecord {
        val account = account(call)
        return users.values.firstOrNull { it.uid == account.uid && it.state != STATE_DELETED }
            ?: throw ApiError(403, "Forbidden", ErrorCodes.FORBIDDEN_ACCESS_TO_API, "The user is not registered")
    }
}

internal const val STATE_VISIBLE = 0
internal const val STATE_DELETED = 1
internal const val STATE_BLOCKED = 2

// ---- JSON helpers ----

fun jsonReply(status: Int, element: JsonElement) = Reply(status, element.toString().toByteArray(), "application/json")

private fun problem(status: Int, title: String, errorCode: String?, detail: String?, instance: String) =
    Reply(
        status,
        jobj("type" to "about:blank", "title" to title, "status" to status, "detail" to detail, "instance" to instance,
            "errorCode" to errorCode).toString().toByteArray(),
        "application/json",
    )

/** A JSON object of the pairs; null values are left out (give JsonNull to send null). */
fun jobj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(pairs.filter { it.second != null }.associate { it.first to toJson(it.second) })

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(value.map { toJson(it) })
    else -> JsonPrimitive(value.toString())
}

fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(this + pairs.associate { it.first to toJson(it.second) })

fun JsonObject.without(vararg keys: String): JsonObject = JsonObject(this - keys.toSet())

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull
fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.let { it.longOrNull ?: it.doubleOrNull?.toLong() }
fun JsonObject.double(key: String): Double? = (this[key] as? JsonPrimitive)?.doubleOrNull
fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.booleanOrNull
fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject
fun JsonObject.arr(key: String): JsonArray? = this[key] as? JsonArray
fun JsonObject.need(key: String): String = str(key) ?: throw badRequest("$key is missing")

fun nowInstant(): Instant = Instant.now().truncatedTo(ChronoUnit.MILLIS)
fun now(): String = nowInstant().toString()
fun parseInstant(text: String?): Instant? = text?.let { runCatching { Instant.parse(it) }.getOrNull() }

/** The app's PagingInfo of one 0-based page. */
fun <T> page(items: List<T>, pageNumber: Int, pageSize: Int): Pair<List<T>, JsonObject> {
    val size = if (pageSize <= 0) maxOf(items.size, 1) else pageSize
    val number = maxOf(pageNumber, 0)
    val from = minOf(number.toLong() * size, items.size.toLong()).toInt()
    val to = minOf(from + size, items.size)
    val totalPages = (items.size + size - 1) / size
    return items.subList(from, to) to jobj(
        "pageNumber" to number, "totalPages" to totalPages, "totalItems" to items.size, "isLast" to (to >= items.size),
    )
}

fun Call.page(items: List<JsonElement>): Pair<List<JsonElement>, JsonObject> =
    page(items, queryInt("pageNumber", 0), queryInt("pageSize", 0))
