/*
 * Holds four shared composable lambdas that screens reference instead of rebuilding them: a back
 * arrow icon, a button label read from the shared string resources, a preview column of two sample
 * users, and a full-size person placeholder icon. The label lambda needs a RowScope receiver and
 * the placeholder a BoxScope receiver, so they only fit Row-style and Box-style content slots.
 */
package com.solvoro.trainer.ui.main.social.search

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solvoro.trainer.ui.utils.PreviewHelper

import org.jetbrains.compose.resources.stringResource

import telmeto.shared.generated.resources.Res
import telmeto.shared.generated.resources.load_user

/**
 * Internal, so these lambdas are reachable only within this module.
 */
internal object ComposableSingletons {
    // Back navigation icon
    internal val `lambda$172356294`: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
    }

    // Label of the "load user" button
    internal val `lambda$-795576837`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.load_user),
        )
    }

    // Preview content with two sample users
    internal val `lambda$1373263859`: @Composable () -> Unit = {
        Column {
            // The click handlers are empty because the preview only renders the sample users and
            // reacts to no taps.
            UserCompactView(PreviewHelper.userPublicInfo1()) {  }
            UserCompactView(PreviewHelper.userPublicInfo3()) {  }
        }
    }

    // Placeholder shown when the user has no profile picture
    internal val `lambda$1316591046`: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Person,
            contentDescription = "No profile picture",
            modifier = Modifier.fillMaxSize(),
        )
    }
}
