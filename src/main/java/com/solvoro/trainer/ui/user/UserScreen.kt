/*
 * Picks which user page to show from the view model's state flows, checked in order: email
 * verification, then registration, then sign-in for a local user, otherwise the profile. Back
 * cancels a pending verification; otherwise it refills the fields from the current user and then
 * navigates back.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvoro.trainer.ui.common.BackHandler
import com.solvoro.trainer.ui.main.IRootNavigator

@Composable
fun UserScreen(
    model: UserViewModel,
    navigator: IRootNavigator
) {
    // Runs init once per model instance and runs it again only when a different model is passed.
    LaunchedEffect(model) {
        model.init()
    }
    val user by model.user.collectAsStateWithLifecycle()
    val registeringUser by model.registeringUser.collectAsStateWithLifecycle()
    val emailVerificationPendingUser by model.emailVerificationPendingUser.collectAsStateWithLifecycle()
    BackHandler(isEnabled = true) {
        if (model.emailVerificationPendingUser.value != null) {
            model.cancelEmailVerification();
        } else {
            model.updateFields(model.user.value)
            navigator.goBack();
        }
    }
    if (emailVerificationPendingUser != null) {
        UserEmailVerificationScreen(model, navigator)
    } else if (registeringUser != null) {
        UserRegisterScreen(model, navigator)
    } else if (user.isLocal()) {
        UserSignInScreen(model, navigator)
    } else {
        UserProfileScreen(model, navigator)
    }
}
