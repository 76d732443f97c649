// Stand-in for the app's backend: users (register and log in by ID token, info, bulk info, search, details,
// settings, delete), their privacy settings and who may see what (Visibility).
package com.solvoro.trainer.stub.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

class UserRecord(val id: Long, val uid: String, val email: String) {
    var username: String = ""
    var fullName: String = ""
    var bio: String? = null
    var gender: JsonElement? = null
    var dateOfBirth: JsonElement? = null
    var height: JsonElement? = null
    var measurementSystem: String = "metric"
    var profilePicture: String? = null
    var isVerified: Boolean = false
    var lastModified: String? = null
    var settings: JsonObject? = null
    var state: Int = STATE_VISIBLE
}

/** The app's Visibility values (Visibility.kt): a value between two of them counts as the lower one. */
private val visibilities = linkedMapOf("Undefined" to -1, "Private" to 0, "Friends" to 20, "Mutual" to 30, "Followers" to 40, "Public" to 100)
const val UNDEFINED = -1
const val PRIVATE = 0
const val PUBLIC = 100

/** A visibility given as its number or as its name. */
fun visibilityOf(element: JsonElement?): Int? {
    val primitive = element as? JsonPrimitive ?: return null
    return primitive.intOrNull ?: visibilities[primitive.content]
}

fun visibilityName(value: Int): String = visibilities.entries.filter { it.value <= value }.maxByOrNull { it.value }?.key ?: "Undefined"

/** Users' settings that are Undefined take the app's defaults (PrivacySettings.default()). */
private val defaultPrivacy = mapOf("profile" to PUBLIC, "elements" to 20, "calendar" to 40, "activity" to 40)

internal fun UserRecord.privacy(key: String): Int {
    val privacy = settings?.obj("privacy")
    val value = if (key == "activity") visibilityOf(privacy?.obj("activity")?.get("general")) else visibilityOf(privacy?.get(key))
    return value?.takeIf { it != UNDEFINED } ?: defaultPrivacy.getValue(key)
}

internal fun Backend.follows(follower: Long, target: Long) = follows[follower to target] == true

internal fun Backend.hasRelation(owner: Long, subject: Long, relation: String) = relation in (relations[owner to subject] ?: emptySet())

/** Whether [viewer] may see what [owner] shows with this visibility. */
internal fun Backend.canSee(viewer: Long, owner: Long, visibility: Int): Boolean = when {
    owner == 0L || viewer == owner -> true
    visibility >= PUBLIC -> true
    visibility >= 40 -> follows(viewer, owner)
    visibility >= 30 -> follows(viewer, owner) && follows(owner, viewer)
    visibility >= 20 -> hasRelation(owner, viewer, "friend")
    else -> false
}

internal fun Backend.liveUser(id: Long): UserRecord =
    users[id]?.takeIf { it.state != STATE_DELETED } ?: throw notFound("User $id")

internal fun Backend.socialStats(user: UserRecord): JsonObject {
    val id = user.id
    val following = follows.filter { it.value && it.key.first == id }.keys.map { it.second }.toSet()
    val followers = follows.filter { it.value && it.key.second == id }.keys.map { it.first }.toSet()
    val own = entities.values.filter { it.owner == id && it.state != STATE_DELETED }
    return jobj(
        "followers" to followers.size,
        "following" to following.size,
        "mutual" to following.intersect(followers).size,
        "friends" to relations.count { it.key.first == id && "friend" in it.value },
        "students" to relations.count { it.key.first == id && "student" in it.value },
        "exercises" to own.count { it.type == "Exercise" },
        "routines" to own.count { it.type == "Routine" },
        "workouts" to own.count { it.type == "Workout" && effectiveVisibility(it) >= PUBLIC },
        "plans" to own.count { it.type == "Plan" && effectiveVisibility(it) >= PUBLIC },
    )
}

/** The app's UserDto. */
internal fun Backend.userDto(user: UserRecord): JsonObject = jobj(
    "id" to user.id,
    "email" to user.email,
    "username" to user.username,
    "full_name" to user.fullName,
    "bio" to user.bio,
    "gender" to user.gender,
    "date_of_birth" to user.dateOfBirth,
    "height" to user.height,
    "measurement_system" to user.measurementSystem,
    "profile_picture" to user.profilePicture,
    "is_verified" to user.isVerified,
    "visibility" to visibilityName(user.privacy("profile")),
    "last_modified" to user.lastModified,
    "settings" to user.settings,
    "social_stats" to socialStats(user),
    "state" to user.state,
)

/** The app's UserPublicInfoDto; a tts3:// profile picture also gets a download URL. */
internal fun Backend.publicInfo(user: UserRecord, call: Call): JsonObject = jobj(
    "id" to user.id,
    "username" to user.username,
    "full_name" to user.fullName,
    "bio" to user.bio,
    "gender" to user.gender,
    "profile_picture" to user.profilePicture,
    "picture_signed" to user.profilePicture?.let { signedUriUrl(call, it) },
    "is_verified" to user.isVerified,
    "social_stats" to socialStats(user),
)

private fun Backend.checkUsername(username: String?, self: UserRecord?): String {
    val name = username?.trim().orEmpty()
    if (name.isEmpty()) throw badRequest("The username is empty")
    if (users.values.any { it !== self && it.state != STATE_DELETED && it.username.equals(name, ignoreCase = true) }) {
        throw ApiError(409, "Conflict", ErrorCodes.USERNAME_IS_NOT_UNIQUE, "The username $name is taken")
    }
    return name
}

internal fun Backend.userRoutes() {
    route("POST", "/api/users/login") { call ->
        val account = account(call)
        val user = users.values.firstOrNull { it.uid == account.uid && it.state != STATE_DELETED }
        if (user != null) {
            jobj("user" to userDto(user))
        } else {
            // not registered yet: a UserDto to start the registration form with
            val suggestion = account.email.substringBefore('@').filter { it.isLetterOrDigit() || it == '_' || it == '.' }
            jobj("registering" to jobj("id" to -1, "email" to account.email, "username" to suggestion, "full_name" to "",
                "measurement_system" to "metric"))
        }
    }

    route("POST", "/api/users/register") { call ->
        val account = account(call)
        if (users.values.any { it.uid == account.uid && it.state != STATE_DELETED }) {
            throw ApiError(409, "Conflict", detail = "The user is already registered")
        }
        val body = call.body
        val user = UserRecord(nextUserId, account.uid, account.email)
        user.username = checkUsername(body.str("username"), null)
        nextUserId++
        user.fullName = body.str("fullName").orEmpty()
        user.bio = body.str("bio")
        user.gender = body["gender"]
        user.dateOfBirth = body["dateOfBirth"]
        user.height = body["height"]
        body.str("measurementSystem")?.let { user.measurementSystem = it }
        user.profilePicture = body.str("profilePicture")
        user.lastModified = now()
        users[user.id] = user
        jobj("user" to userDto(user))
    }

    route("GET", "/api/users/info") { call -> userDto(caller(call)) }

    route("PUT", "/api/users") { call ->
        val user = caller(call)
        val body = call.body
        user.username = checkUsername(body.str("username"), user)
        body.str("fullName")?.let { user.fullName = it }
        user.bio = body.str("bio")
        user.dateOfBirth = body["date_of_birth"]
        user.height = body["height"]
        user.gender = body["gender"]
        body.str("measurement_system")?.let { user.measurementSystem = it }
        user.profilePicture = body.str("profile_picture")
        user.lastModified = now()
        jobj("user" to userDto(user))
    }

    route("PUT", "/api/users/settings") { call ->
        val user = caller(call)
        user.settings = call.body
        call.body.obj("common")?.str("measurements")?.let { user.measurementSystem = it }
        userDto(user)
    }

    route("DELETE", "/api/users") { call ->
        deleteUser(caller(call))
        Unit
    }

    route("POST", "/api/users/info/bulk") { call ->
        caller(call)
        val ids = call.body.arr("ids")?.mapNotNull { (it as? JsonPrimitive)?.content?.toLongOrNull() } ?: emptyList()
        if (ids.size > 100) throw badRequest("At most 100 ids")
        jobj("users" to ids.mapNotNull { users[it]?.takeIf { u -> u.state != STATE_DELETED } }.map { publicInfo(it, call) })
    }

    route("POST", "/api/users/search") { call ->
        caller(call)
        val words = call.body.str("query").orEmpty().split(Regex("\\s+")).filter { it.isNotBlank() }
        val found = users.values.filter { user ->
            user.state == STATE_VISIBLE && words.isNotEmpty() &&
                words.all { user.username.contains(it, ignoreCase = true) || user.fullName.contains(it, ignoreCase = true) }
        }
        jobj("users" to found.take(50).map { publicInfo(it, call) })
    }

    route("GET", "/api/users/{id}") { call ->
        caller(call)
        publicInfo(liveUser(call.idParam(0)), call)
    }
}

/** The user leaves: the content goes (the other users' devices get Deleted), and so do the social links. */
private fun Backend.deleteUser(user: UserRecord) {
    user.state = STATE_DELETED
    entities.values.filter { it.owner == user.id && it.state != STATE_DELETED }.forEach { markDeleted(it) }
    follows.keys.removeAll { it.first == user.id || it.second == user.id }
    relations.keys.removeAll { it.first == user.id || it.second == user.id }
    feed.removeAll { it.owner == user.id }
    spots.values.filter { it.owner == user.id }.forEach { it.state = STATE_DELETED }
}
