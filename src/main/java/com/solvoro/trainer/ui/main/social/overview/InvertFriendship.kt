/*
 * Toggles the friend relation with a user: it builds the new relation set from the current one,
 * sends it on the IO dispatcher, then stores the server's answer in the model's relations state.
 */
package com.solvoro.trainer.ui.main.social.overview

import co.touchlab.kermit.Logger
import com.solvoro.trainer.api.social.Relation
import com.solvoro.trainer.api.social.SocialRelation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds or removes the friend relation to the given user and publishes the updated relations.
 */
internal suspend fun UserOverviewModel.invertFriendship(
    currentRelations: SocialRelation,
    userId: Long,
) {
    // Any failure in building, sending or reading the request is only logged, so _relations keeps
    // its previous value.
    try {
        val relationsRequest =
            if (currentRelations.isFriend) {
                currentRelations.removeRelation(Relation.Friend)
            } else {
                currentRelations.addRelation(Relation.Friend)
            }
        val relations =
            withContext(Dispatchers.IO) {
                invertFriendshipRequest(
                    userId,
                    relationsRequest,
                )
            }
        // The published state comes from the server's reply, not from the locally built request.
        _relations.value = RemoteData(relations.relation)
    } catch (e: Exception) {
        Logger.e(e) { "Failed to invert friendship for user $userId" }
    }
}
