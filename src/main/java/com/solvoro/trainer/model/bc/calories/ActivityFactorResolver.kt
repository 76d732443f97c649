/*
 * Maps a display label to an ActivityLevel by comparing it with the provider's five labels in
 * order. The first equal label wins, and any string that matches none of them resolves to
 * ExtraActive.
 */
package com.solvoro.trainer.model.bc.calories

class ActivityFactorResolver {
    fun getActivityFactorByString(activityFactor: String, stringProvider: IActivityFactorStringProvider): ActivityLevel {
        return when (activityFactor) {
            stringProvider.sedentaryString -> ActivityLevel.Sedentary
            stringProvider.lightlyActiveString -> ActivityLevel.LightlyActive
            stringProvider.moderatelyActiveString -> ActivityLevel.ModeratelyActive
            stringProvider.veryActiveString -> ActivityLevel.VeryActive
            stringProvider.extraActive -> ActivityLevel.ExtraActive
            else -> ActivityLevel.ExtraActive
        }
    }
}
