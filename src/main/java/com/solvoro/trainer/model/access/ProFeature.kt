package com.solvoro.trainer.model.access

/**
 * Features that a paid mode opens. FullContentAccess needs ProPlus; every other feature opens with
 * Pro (see AccessServiceBase.isFeatureEnabled and OfferProFeature).
 */
enum class ProFeature {
    FullContentAccess,
    General,
    ExtendedPersonalElementsLimit,
    ExtendedElementsEdit,
    SessionsLimit,
    ImagesLimit,
    CreatePlan,
    SharePlan,
    UsingUsersPlan,
    AdvancedAnalysis,
    TrueAI,
    ProPlanAccess,
    UseRemoteContent,
    WorkoutSpotsLimit,
}
