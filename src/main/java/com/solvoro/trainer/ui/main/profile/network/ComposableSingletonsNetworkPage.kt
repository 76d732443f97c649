/*
 * Reusable composable lambdas for a back-arrow icon and the network title, created once at file
 * level so callers can share them.
 */
package com.solvoro.trainer.ui.main.profile.network

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.action_back

/**
 * The content description comes from string resources, so screen readers announce a localized
 * label.
 */
internal val `backIconLambda`: @Composable () -> Unit = { Icon(
    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
    contentDescription = stringResource(Res.string.action_back)
)
}

internal val titleLambda: @Composable () -> Unit = { NetworkTitle() }
