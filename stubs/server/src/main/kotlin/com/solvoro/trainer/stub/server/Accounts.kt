// Stand-in for the sign-in service (Firebase Auth is not rebuilt): e-mail and password accounts of the
// replacement server. The sign-in stand-in of the app (stubs/lib/dev/gitlive/firebase) calls these /auth routes;
// the ID token issued here is what the /api and /sync routes check. Mails are not sent: the verification and
// password-reset links are printed to the server's output.
package com.solvoro.trainer.stub.server

import java.security.MessageDigest

/**
 * Keeps accounts and one-time codes in the Backend's maps and answers the /auth routes; an ID
 * token here is only a key into the tokens map, which the sign-in and sign-up answers fill, not
 * the signed JWT that Firebase Auth issues.
 */
class Account(val uid: String, val email: String, var passwordHash: String, val salt: String) {
    var emailVerified: Boolean = false
}

class OobCode(val uid: String, val purpose: String)

private const val VERIFY_EMAIL = "verifyEmail"
private const val RESET_PASSWORD = "resetPassword"

private fun hash(salt: String, password: String): String =
    MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray()).joinToString("") { "%02x".format(it) }

private val authMessages = mapOf(
    "INVALID_EMAIL" to "The e-mail address is badly formatted.",
    "WEAK_PASSWORD" to "The password must be at least 6 characters long.",
    "EMAIL_EXISTS" to "The e-mail address is already used by another account.",
    "INVALID_LOGIN_CREDENTIALS" to "The e-mail address or the password is wrong.",
    "EMAIL_NOT_FOUND" to "There is no account with this e-mail address.",
    "INVALID_OOB_CODE" to "The link is not valid or was used already.",
    "MISSING_PASSWORD" to "The new password is missing.",
)

/** The sign-in stand-in shows the detail to the user. */
private fun authError(code: String) = ApiError(400, code, code, authMessages[code])

internal fun Backend.accountRoutes() {
    // Answer of sign-up and sign-in: the account and a new ID token.
    fun signedIn(account: Account): Any {
        val token = newToken()
        tokens[token] = account.uid
        return accountJson(account).with("idToken" to token)
    }

    route("POST", "/auth/signUp") { call ->
        val email = call.body.need("email").trim()
        val password = call.body.need("password")
        if (!email.contains('@') || !email.substringAfter('@').contains('.')) throw authError("INVALID_EMAIL")
        if (password.length < 6) throw authError("WEAK_PASSWORD")
        if (accounts.values.any { it.email.equals(email, ignoreCase = true) }) throw authError("EMAIL_EXISTS")
        val salt = newToken()
        val account = Account("u" + newToken().take(20), email, hash(salt, password), salt)
        accounts[account.uid] = account
        signedIn(account)
    }

    route("POST", "/auth/signIn") { call ->
        val email = call.body.need("email").trim()
        val password = call.body.need("password")
        val account = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }
        if (account == null || account.passwordHash != hash(account.salt, password)) {
            throw authError("INVALID_LOGIN_CREDENTIALS")
        }
        signedIn(account)
    }

    route("GET", "/auth/account") { call -> accountJson(account(call)) }

    route("POST", "/auth/sendEmailVerification") { call ->
        val account = account(call)
        val code = newToken()
        oobCodes[code] = OobCode(account.uid, VERIFY_EMAIL)
        println("Mail to ${account.email}: verify the e-mail address at ${call.origin}/auth/verifyEmail?oobCode=$code")
        Unit
    }

    route("GET", "/auth/verifyEmail") { call ->
        val code = oobCodes[call.query("oobCode")]?.takeIf { it.purpose == VERIFY_EMAIL } ?: throw authError("INVALID_OOB_CODE")
        oobCodes.remove(call.query("oobCode"))
        accounts.getValue(code.uid).emailVerified = true
        "The e-mail address is verified."
    }

    route("POST", "/auth/sendPasswordResetEmail") { call ->
        val email = call.body.need("email").trim()
        val account = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) } ?: throw authError("EMAIL_NOT_FOUND")
        val code = newToken()
        oobCodes[code] = OobCode(account.uid, RESET_PASSWORD)
        println("Mail to ${account.email}: set a new password at ${call.origin}/auth/resetPassword?oobCode=$code&newPassword=...")
        Unit
    }

    route("GET", "/auth/resetPassword") { call ->
        val code = oobCodes[call.query("oobCode")]?.takeIf { it.purpose == RESET_PASSWORD } ?: throw authError("INVALID_OOB_CODE")
        // The new password comes in the GET query next to the code, unlike Firebase Auth's
        // resetPassword, which takes both in a POST body.
        val password = call.query("newPassword") ?: throw authError("MISSING_PASSWORD")
        if (password.length < 6) throw authError("WEAK_PASSWORD")
        oobCodes.remove(call.query("oobCode"))
        val account = accounts.getValue(code.uid)
        account.passwordHash = hash(account.salt, password)
        // the old ID tokens end with the old password
        tokens.values.removeAll { it == account.uid }
        "The password is changed."
    }
}

internal fun accountJson(account: Account) =
    jobj("uid" to account.uid, "email" to account.email, "emailVerified" to account.emailVerified)
