/*
 * Defines composable lambdas as top-level values for the profile page. Two previews render
 * ProfilePage with the preview helper's data holder, a local stub API client and a navigator stub,
 * and differ only in the user they pass. The other values supply icon content and empty slots for
 * social stats.
 */
package com.solvoro.trainer.ui.main.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.solvoro.trainer.api.auth.SocialStatsDto
import com.solvoro.trainer.auth.ApiClientLocalStub
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.ui.utils.PreviewHelper

import org.jetbrains.compose.resources.stringResource

import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.no_profile_picture
import telmeto.shared.generated.resources.title_statistics
import telmeto.shared.generated.resources.Res as SharedRes

// Preview with the preview helper's user
internal val profilePagePreview: @Composable () -> Unit = {
    ProfilePage(
        PreviewHelper.user(),
        PreviewHelper.dataHolder,
        ApiClientLocalStub(),
        PreviewHelper.rootNavigatorStub
    )
}

// Preview with the local user
internal val localUserProfilePagePreview: @Composable () -> Unit = {
    ProfilePage(
        User.local(),
        PreviewHelper.dataHolder,
        ApiClientLocalStub(),
        PreviewHelper.rootNavigatorStub
    )
}

// Shown when the user has no profile picture
internal val noProfilePictureIcon: @Composable BoxScope.() -> Unit = {
    val modifier = Modifier.fillMaxSize()
    Icon(
		Icons.Default.Person,
		contentDescription = stringResource(Res.string.no_profile_picture),
		modifier = modifier
    )
}

/**
 * Outlined analytics icon whose content description uses the shared module's statistics title
 * string rather than this module's resources.
 */
internal val statisticsIcon: @Composable () -> Unit = {
    Icon(
		Icons.Outlined.Analytics,
		contentDescription = stringResource(SharedRes.string.title_statistics)
    )
}

/**
 * Ignores the stats it is given, so the slot it fills shows nothing.
 */
internal val emptySocialStatsContent: @Composable (SocialStatsDto) -> Unit = {}

/**
 * The same no-op shape as the value above, for the extra-content slot.
 */
internal val emptySocialStatsExtraContent: @Composable (SocialStatsDto) -> Unit = {}
