/*
 * Hosts the Compose UI and implements Google authorization for task scopes. onCreate sets up the
 * context holder, Firebase, notification permission and the static instance, then picks the start
 * page from the launch intent's action. A sign-in call builds an AuthorizationRequest for the
 * user's email. It resumes at once when no consent is needed, or queues its continuation and
 * launches the consent UI. The launcher callback reads the granted scopes and resumes every queued
 * waiter with whether its scopes were all granted.
 */
package com.solvoro.trainer.ui

import android.accounts.Account
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview
import co.touchlab.kermit.Logger
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.solvoro.trainer.ContextHolder
import com.solvoro.trainer.TelmeToApp
import com.solvoro.trainer.auth.FirebaseAuth
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.core.PermissionsManager
import com.solvoro.trainer.ui.main.StartPageType
import com.solvoro.trainer.ui.main.calendar.TaskSignInProvider
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.initialize
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The activity is itself the TaskSignInProvider, so a sign-in suspends until this activity's
 * consent screen returns.
 */
class MainActivity : ComponentActivity(), TaskSignInProvider {
    private lateinit var permissionsManager: PermissionsManager
    /**
     * Registered during construction, before the activity starts, as the activity result API
     * requires; every consent result is routed to handleSignInResult.
     */
    val tasksSignInLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            handleSignInResult(it.data)
        }
    /**
     * Each entry pairs a suspended sign-in with the scope URIs it asked for. A single consent
     * result resolves every entry, and then the list is emptied.
     */
    var signInContinuations = mutableListOf<Pair<Continuation<Boolean>, List<String>>>()

    companion object {
        // Static reference to the live activity; onDestroy clears it only when it still points at
        // the instance being destroyed, so a newer activity is not unset.
        private var instance: MainActivity? = null

        fun getInstance(): MainActivity? = instance

        fun setInstance(activity: MainActivity) {
            instance = activity
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity::class.java.name == "com.solvoro.trainer.ui.MainActivity"
        enableFullScreen()
        // Runs before anything else, so code called later, such as signIn's use of
        // ContextHolder.appContext, sees the initialized holder.
        ContextHolder.initActivityContext(this)
        Firebase.initialize(this)
        FirebaseAuth.initFirebase()
        // Must be assigned before requestNotifications, otherwise the lateinit access throws
        // UninitializedPropertyAccessException.
        permissionsManager = PermissionsManager(this)
        requestNotifications()
        setInstance(this)
        Logger.w { "TelmeTo onCreate ${intent?.action}" }
        setContent {
            Logger.w { "TelmeTo onCreate redraw" }
            // remember keeps the page across recompositions. Only the intent the activity was
            // launched with is checked, because onNewIntent only logs and does not call setIntent.
            val screenType = remember { mutableStateOf(StartPageType.Overview) }
            if (intent?.action == "com.solvoro.trainer.action.open") {
                screenType.value = StartPageType.WorkoutRun
            }
            TelmeToApp(screenType.value)
        }
    }

    private fun enableFullScreen() {
        // Edge-to-edge display is only enabled below API 35
        if (Build.VERSION.SDK_INT < 35) {
            enableEdgeToEdge(
                statusBarStyle = SystemBarStyle.light(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ),
                navigationBarStyle = SystemBarStyle.light(
                    android.graphics.Color.TRANSPARENT,
                    android.graphics.Color.TRANSPARENT
                ),
            )
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.w { "TelmeTo onNewIntent ${intent.action}" }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance == this) instance = null
    }

    private fun requestNotifications() = permissionsManager.requestNotifications()

    /**
     * Hops to the main thread, so the unsynchronized continuation list and the result launcher are
     * touched only from the main thread.
     */
    override suspend fun signInForTasks(user: User, credential: GoogleAccountCredential, scopeUris: List<String>) = withContext(Dispatchers.Main) {
        signIn(user, credential, scopeUris)
    }
    /**
     * Suspends until the authorization task succeeds without consent (true), fails (false), or the
     * consent UI reports back through notifyWaiters.
     */
    private suspend fun signIn(user: User, credential: GoogleAccountCredential, scopeUris: List<String>) = suspendCoroutine { continuation ->
        var account = credential.selectedAccount
        if (account == null) {
            // Try to create an account without the android context
            account = Account(user.email, "com.google")
        }
        if (account.name != user.email) {
            account = Account(user.email, "com.google")
        }
        val requestedScopes: List<Scope> = scopeUris.map { Scope(it) }
        val authorizationRequest = AuthorizationRequest.builder()
            .setRequestedScopes(requestedScopes)
            .setAccount(account)
            .build()
        Identity.getAuthorizationClient(ContextHolder.appContext)
            .authorize(authorizationRequest)
            .addOnSuccessListener { authorizationResult ->
                if (authorizationResult.hasResolution()) {
                    // needs user's consent
                    val pendingIntent = authorizationResult.pendingIntent
                    if (pendingIntent != null) {
                        try {
                            // The continuation is queued before launching, so the result callback
                            // can find it.
                            signInContinuations.add(Pair(continuation, scopeUris))
                            tasksSignInLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                        } catch (e: IntentSender.SendIntentException) {
                            Logger.e { "Couldn't start Authorization UI: ${e.localizedMessage}" }
                            continuation.resume(false)
                        }
                    }
                } else {
                    // OAuth permissions not needed
                    Logger.d { "Success $authorizationResult" }
                    continuation.resume(true)
                }
            }
            .addOnFailureListener { e ->
                Logger.e(e) { "Failed to authorize" }
                continuation.resume(false)
            }
    }

    /**
     * A null result intent resolves all waiters with no granted scopes, and so does a failure to
     * parse the result.
     */
    private fun handleSignInResult(data: Intent?) {
        if (data == null) {
            notifyWaiters(emptyList<String>())
            return
        }
        try {
            val authorizationResult =
                Identity.getAuthorizationClient(this).getAuthorizationResultFromIntent(data)
            // Access authorizationResult if needed
            Logger.d { "Success $authorizationResult" }
            notifyWaiters(authorizationResult.grantedScopes)
        } catch (e: Exception) {
            Logger.e(e) { "Failed to authorize" }
            notifyWaiters(emptyList<String>())
        }
    }

    /**
     * Each waiter resumes with whether granted covers all of its requested scopes. When an empty
     * list is passed, only a waiter that asked for no scopes gets true.
     */
    private fun notifyWaiters(granted: List<String>) {
        // For example, with granted [A, B, C], a waiter that requested [A, C] resumes true, while
        // one that requested [A, D] resumes false.
        for (waiter in signInContinuations) {
            waiter.first.resume(granted.containsAll(waiter.second))
        }
        // Cleared after resuming, because a continuation may be resumed only once; a second result
        // must not reach these waiters.
        signInContinuations.clear()
    }
}

/**
 * Renders the app at the Overview page for the IDE preview only, with no activity setup.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    TelmeToApp(StartPageType.Overview)
}
