/*
 * Fetches the relations for the model's user and returns only their relation field.
 */
package com.solvoro.trainer.ui.main.social.overview

import com.solvoro.trainer.api.social.SocialRelation

internal suspend fun loadUserRelations(model: UserOverviewModel): SocialRelation =
    model.api.getRelations(model.userId).relation
