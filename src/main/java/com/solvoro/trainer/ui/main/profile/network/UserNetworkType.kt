package com.solvoro.trainer.ui.main.profile.network

import org.jetbrains.compose.resources.StringResource
import telmeto.composeapp.generated.resources.Res
import telmeto.composeapp.generated.resources.user_followers
import telmeto.composeapp.generated.resources.user_following
import telmeto.composeapp.generated.resources.user_friends

/**
 * The lists of a user's network. RootPage.Network stores the ordinal, so the order of the entries
 * must not change.
 */
enum class UserNetworkType(val title: StringResource) {
    Followers(Res.string.user_followers),
    Following(Res.string.user_following),
    Friends(Res.string.user_friends),
}
