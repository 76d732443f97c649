// Stand-in for dev.gitlive firebase-auth (Firebase.auth, FirebaseAuth, FirebaseUser, AuthResult): the sign-in
// service is not rebuilt. Accounts are e-mail and password accounts of the replacement server (stubs/server,
// its /auth routes) at the app's server setting (-Dtrainer.apiUrl, default http://localhost:8787); the ID token
// it issues is what the server's API checks. The signed-in user is kept in the app's preferences.
package dev.gitlive.firebase.auth

import android.content.Context
import dev.gitlive.firebase.Firebase
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.instance

class AuthResult(val user: FirebaseUser?)

class FirebaseUser internal constructor(val uid: String, val email: String, internal val idToken: String, emailVerified: Boolean) {
    /**
     * Always null here, unlike Firebase, which gives the account's profile photo URL when one is
     * set.
     */
    val photoURL: String? = null

    var isEmailVerified: Boolean = emailVerified
        private set

    /** The server's tokens do not expire, so a refresh gives the same one. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun getIdToken(forceRefresh: Boolean): String? = idToken

    /** Reads the account again (the e-mail may have been verified meanwhile). */
    suspend fun reload() {
        // Only the verification flag is read again, while Firebase's reload refreshes all of the
        // user's profile data.
        val account = AuthServer.call("GET", "/auth/account", idToken, null)
        isEmailVerified = account.flag("emailVerified")
        FirebaseAuth.instance.save()
    }

    /** The server prints the verification link (no mail is sent). */
    suspend fun sendEmailVerification() {
        AuthServer.call("POST", "/auth/sendEmailVerification", idToken, null)
    }

    override fun toString(): String = "FirebaseUser($uid, $email)"
}

class FirebaseAuth private constructor() {
    private var restored = false
    private var user: FirebaseUser? = null

    /**
     * The user is read lazily from this app's preferences on the first access. Before
     * Firebase.initialize has run there are no preferences, so this stays null and the read is
     * tried again on the next access. Firebase, by contrast, keeps and restores the session
     * itself.
     */
    val currentUser: FirebaseUser?
        get() {
            if (!restored) restore()
            return user
        }

    suspend fun signInWithEmailAndPassword(email: String, password: String): AuthResult =
        signIn(AuthServer.call("POST", "/auth/signIn", null, credentials(email, password)))

    suspend fun createUserWithEmailAndPassword(email: String, password: String): AuthResult =
        signIn(AuthServer.call("POST", "/auth/signUp", null, credentials(email, password)))

    suspend fun sendPasswordResetEmail(email: String) {
        AuthServer.call("POST", "/auth/sendPasswordResetEmail", null, JsonObject(mapOf("email" to JsonPrimitive(email))))
    }

    suspend fun signOut() {
        user = null
        restored = true
        save()
    }

    private fun credentials(email: String, password: String) =
        JsonObject(mapOf("email" to JsonPrimitive(email), "password" to JsonPrimitive(password)))

    private fun signIn(answer: JsonObject): AuthResult {
        val signedIn = FirebaseUser(answer.text("uid"), answer.text("email"), answer.text("idToken"), answer.flag("emailVerified"))
        user = signedIn
        restored = true
        save()
        return AuthResult(signedIn)
    }

    private fun preferences() = Firebase.context?.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE)

    internal fun save() {
        val editor = preferences()?.edit() ?: return
        val current = user
        if (current == null) {
            editor.clear()
        } else {
            editor.putString("uid", current.uid).putString("email", current.email)
                .putString("idToken", current.idToken).putBoolean("emailVerified", current.isEmailVerified)
        }
        editor.apply()
    }

    private fun restore() {
        val preferences = preferences() ?: return
        restored = true
        val uid = preferences.getString("uid", null) ?: return
        user = FirebaseUser(uid, preferences.getString("email", "")!!, preferences.getString("idToken", "")!!,
            preferences.getBoolean("emailVerified", false))
    }

    companion object {
        internal val instance = FirebaseAuth()
    }
}

/** The /auth routes of the replacement server. Its error answers carry the reason in "detail". */
internal object AuthServer {
    private val baseUrl: String
        get() = System.getProperty("trainer.apiUrl") ?: "http://localhost:8787"

    suspend fun call(method: String, path: String, token: String?, body: JsonObject?): JsonObject = withContext(Dispatchers.IO) {
        val connection = URI(baseUrl.trimEnd('/') + path).toURL().openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            val status = connection.responseCode
            val text = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
            val answer = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            // Every failing answer becomes an IllegalStateException carrying the server's detail,
            // unlike the library, which throws FirebaseAuthException subclasses such as
            // FirebaseAuthInvalidCredentialsException.
            if (status >= 400) throw IllegalStateException(answer.textOrNull("detail") ?: "Sign-in failed ($status)")
            answer
        } finally {
            connection.disconnect()
        }
    }
}

private fun JsonObject.textOrNull(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.text(key: String): String = textOrNull(key) ?: error("$key is missing in the sign-in answer")

private fun JsonObject.flag(key: String): Boolean = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
