/*
 * A Compose sign-in screen built on a UserViewModel. UserSignInScreen wraps an account card in a
 * Scaffold whose snackbar host belongs to the model, so messages the model posts appear here. The
 * card hides every sign-in control behind a terms checkbox held in local state; once it is
 * checked, the Google and Apple buttons, a separator and the email form are composed. Social
 * results and email actions go to the model, and the form reads the model's requestInProgress flow
 * to block resubmission. The tab, email, password and visibility values are remembered inside the
 * gated section, so unchecking the terms removes that section and resets them.
 */
package com.solvoro.trainer.ui.user

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.solvoro.trainer.auth.AppleSignInButton
import com.solvoro.trainer.auth.FirebaseGoogleSignInButton
import com.solvoro.trainer.network.SocialAccess
import com.solvoro.trainer.ui.common.LabelledCheckBox
import com.solvoro.trainer.ui.common.ProgressIndicator
import com.solvoro.trainer.ui.main.IRootNavigator
import com.solvoro.trainer.ui.main.settings.TermsAndPrivacyPolicy
import com.pellalix.kmpauth.firebase.apple.AppleButtonUiContainer

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.confirm_terms
import telmeto.shared.generated.resources.email
import telmeto.shared.generated.resources.error_invalid_email
import telmeto.shared.generated.resources.error_password_too_short
import telmeto.shared.generated.resources.forgot_password
import telmeto.shared.generated.resources.or_sign_in_with_email
import telmeto.shared.generated.resources.password
import telmeto.shared.generated.resources.register_with_email
import telmeto.shared.generated.resources.sign_in_with_email
import telmeto.shared.generated.resources.sign_up_note
import telmeto.shared.generated.resources.subtitle_sign_in
import telmeto.shared.generated.resources.subtitle_sign_up
import telmeto.shared.generated.resources.title_sign_in
import telmeto.shared.generated.resources.title_sign_up
import telmeto.shared.generated.resources.title_user_profile
import telmeto.shared.generated.resources.true_trainer_account

/**
 * The Scaffold passes innerPadding so the content starts below the top bar, and the column scrolls
 * vertically so the card stays reachable when it grows taller than the screen.
 */
@Composable
fun UserSignInScreen(
    model: UserViewModel,
    navigator: IRootNavigator,
) {
    Scaffold(
        topBar = {
            AppBar(model, navigator)
        },
        snackbarHost = {
            SnackbarHost(hostState = model.snackbarHostState)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(Res.string.sign_up_note),
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.titleLarge,
            )

            AccountSection(model)
        }
    }
}

/**
 * Top bar whose back arrow calls navigator.goBack(). The auto-mirrored icon flips to point the
 * other way in right-to-left layouts.
 */
@Composable
private fun AppBar(
    model: UserViewModel,
    navigator: IRootNavigator
) {
    TopAppBar(
        title = {
            Text(stringResource(Res.string.title_user_profile))
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    navigator.goBack()
                }
            ) {
                Icon(Icons.AutoMirrored.Default.ArrowBack, "Back")
            }

        }
    )
}

@Composable
private fun AccountSection(model: UserViewModel) {
    // animateContentSize makes the card resize over 300 ms rather than jump when the sign-in
    // section is added or removed by the checkbox.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearOutSlowInEasing
                )
            ),
        shape = RoundedCornerShape(8.dp),
    ) {
        Text(
            text = stringResource(Res.string.true_trainer_account),
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.CenterHorizontally)
        )

        // This uses plain remember, not rememberSaveable, so the box starts unchecked each time
        // this section enters composition and the value is not restored after a configuration
        // change.
        var termsAccepted by remember {
            mutableStateOf(false)
        }
        LabelledCheckBox(
            termsAccepted,
            {
                termsAccepted = it
            },
            stringResource(Res.string.confirm_terms),
            Modifier.padding(16.dp),
        )
        // LocalUriHandler is a CompositionLocal, so it is read here in composable scope and passed
        // on. It cannot be read inside a non-composable lambda.
        val urlHandler = LocalUriHandler.current
        TermsAndPrivacyPolicy(
            SocialAccess(
                urlHandler,
                {

                }
            ),
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
        )

        // Sign-in options exist only while the terms box is checked. Unchecking removes
        // SignInSection from composition and drops all the form state remembered inside it.
        if (termsAccepted) {
            SignInSection(model)
        }
    }
}

/**
 * Lays out the social buttons first, then the separator, then the email form, with 16 dp gaps
 * between them.
 */
@Composable
private fun SignInSection(model: UserViewModel) {
    SocialSignInButtons(model)
    Spacer(modifier = Modifier.height(16.dp))
    EmailSignInSeparator()
    Spacer(modifier = Modifier.height(16.dp))
    EmailSignInForm(model)
}

@Composable
private fun SocialSignInButtons(model: UserViewModel) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 8.dp, vertical = 4.dp)
    // Both the Google and Apple buttons send their result to model.updateSignedInUser, so the
    // model handles the outcome the same way for either provider.
    FirebaseGoogleSignInButton(
        modifier = modifier,
        onAuthStarted = {

        },
        onResult = {
            model.updateSignedInUser(it)
        }
    )

    // onClick() inside the content lambda resolves to the function provided by the container's
    // content scope. Tapping the button forwards to the container, which reports back through
    // onResult.
    AppleButtonUiContainer(
        onResult = {
            model.updateSignedInUser(it)
        },
        linkAccount = false
    ) {
        AppleSignInButton(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            onClick = { onClick() },
        )
    }
}

@Composable
private fun EmailSignInSeparator() {
    // Each divider has weight(1f), so the two split the width left after the text equally. This
    // keeps the label centred between two lines of equal length.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalDivider(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(Res.string.or_sign_in_with_email),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        HorizontalDivider(modifier = Modifier.weight(1f))
    }
}

/**
 * Holds the form state locally and calls the model only from the reset and submit clicks.
 */
@Composable
private fun EmailSignInForm(model: UserViewModel) {
    // The flow is collected only while the lifecycle is active. Its value is copied into a plain
    // local so the whole composition pass uses one reading.
    val inProgressFlow by model.requestInProgress.collectAsStateWithLifecycle()
    val inProgress = inProgressFlow

    var isSignUp by remember { mutableStateOf(false) }
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordVisible by remember { mutableStateOf(false) }

    // Basic validation
    val emailValid = email.isEmpty() || (email.contains("@") && email.substringAfter("@").contains("."))
    val passwordValid = password.isEmpty() || password.length >= 6

    // Sign-in is index 0 and sign-up is index 1. This mapping must match the order of the two
    // AuthTab calls below, or the indicator will mark the wrong tab.
    val tabIndex = if (isSignUp) 1 else 0
    PrimaryTabRow(
        selectedTabIndex = tabIndex,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        containerColor = Color.Transparent
    ) {
        AuthTab(
            selected = !isSignUp,
            onClick = { isSignUp = false },
            titleRes = Res.string.title_sign_in,
            subtitleRes = Res.string.subtitle_sign_in
        )
        AuthTab(
            selected = isSignUp,
            onClick = { isSignUp = true },
            titleRes = Res.string.title_sign_up,
            subtitleRes = Res.string.subtitle_sign_up
        )
    }
    Spacer(modifier = Modifier.height(8.dp))

    // Email field
    OutlinedTextField(
        value = email,
        onValueChange = { email = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        label = { Text(stringResource(Res.string.email)) },
        leadingIcon = { Icon(Icons.Default.Email, contentDescription = null) },
        supportingText = {
            if (!emailValid) {
                // This error text is shown only when emailValid is false. Empty input therefore
                // never shows it.
                Text(stringResource(Res.string.error_invalid_email))
            }
        },
        isError = !emailValid,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = true
    )

    // Password field
    val visualTransformation = if (passwordVisible) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }
    OutlinedTextField(
        value = password,
        onValueChange = { password = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp),
        label = { Text(stringResource(Res.string.password)) },
        leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
        trailingIcon = {
            val icon =
                if (passwordVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff
            val description = if (passwordVisible) "Hide password" else "Show password"
            IconButton(onClick = { passwordVisible = !passwordVisible }) {
                // The eye icon and its description reflect the current visibility state, and a tap
                // flips it.
                Icon(imageVector = icon, contentDescription = description)
            }
        },
        supportingText = {
            if (!passwordValid) {
                Text(stringResource(Res.string.error_password_too_short))
            }
        },
        isError = !passwordValid,
        visualTransformation = visualTransformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        singleLine = true
    )

    // The reset link appears only on the sign-in tab. emailValid accepts an empty string, so the
    // extra isNotEmpty check routes an empty field to model.showError instead of sending a reset
    // request. The address is trimmed before it is sent.
    if (!isSignUp) {
        ResetPasswordButton(
            onClick = {
                if (email.isNotEmpty() && emailValid) {
                    model.sendPasswordResetEmail(email.trim())
                } else {
                    model.showError(Res.string.error_invalid_email)
                }
            }
        )
    }

    Spacer(modifier = Modifier.height(16.dp))

    // Submit button
    val buttonEnabled = email.isNotEmpty() && password.isNotEmpty() &&
            emailValid && passwordValid &&
            !inProgress
    // Because the validity checks accept empty input, the button also requires both fields to be
    // non-empty. It is disabled while requestInProgress is true, which blocks a second submission.
    // The email is trimmed but the password is passed as typed, so spaces around the password are
    // kept. isSignUp decides whether signUpWithEmail or signInWithEmail is called.
    Button(
        onClick = {
            if (isSignUp) {
                model.signUpWithEmail(email = email.trim(), password = password)
            } else {
                model.signInWithEmail(email = email.trim(), password = password)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        enabled = buttonEnabled,
    ) {
        // While a request runs, a spinner and a small spacer appear before the label inside the
        // disabled button.
        if (inProgress) {
            ProgressIndicator(24, 500)
            Spacer(modifier = Modifier.padding(4.dp))
        }
        Text(
            text = if (isSignUp) {
                stringResource(Res.string.register_with_email)
            } else {
                stringResource(Res.string.sign_in_with_email)
            }
        )
    }
}


/**
 * Arrangement.End places the forgot-password link at the right edge, under the password field.
 */
@Composable
private fun ResetPasswordButton(
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        TextButton(onClick = onClick) {
            Text(stringResource(Res.string.forgot_password))
        }
    }
}

/**
 * The title keeps the Tab's default text colour. Only the small subtitle switches between the
 * primary colour when selected and onSurfaceVariant otherwise.
 */
@Composable
private fun AuthTab(
    selected: Boolean,
    onClick: () -> Unit,
    titleRes: StringResource,
    subtitleRes: StringResource
) {
    Tab(
        selected = selected,
        onClick = onClick,
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(stringResource(titleRes))
                Text(
                    stringResource(subtitleRes),
                    color = if (selected) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    )
}
