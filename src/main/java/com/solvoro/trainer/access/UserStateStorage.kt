/*
 * Stores per-user data as JSON strings through StateBase's getString and putString. Each key is a
 * name plus the user id. One UserState (purchases plus access info) is cached in the companion
 * object and shared by all instances. It is reloaded when a different user is asked for, and after
 * purchases or access info are saved. Loaders return default objects when a key is missing, empty
 * or can't be decoded. For social stats and settings, user id -1 skips storage entirely, and a
 * settings update older than the stored copy is rejected.
 */
package com.solvoro.trainer.access

import co.touchlab.kermit.Logger

import com.solvoro.trainer.api.auth.SocialStatsDto
import com.solvoro.trainer.api.auth.UserAccessInfo
import com.solvoro.trainer.api.auth.UserDto
import com.solvoro.trainer.model.access.UserState
import com.solvoro.trainer.model.dal.UserService
import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.User
import com.solvoro.trainer.model.workout.user.CommonSettings
import com.solvoro.trainer.model.workout.user.PrivacySettings
import com.solvoro.trainer.model.workout.user.UserSettings

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class UserStateStorage : StateBase(USER_STATE_NAME) {

    companion object {
        private const val USER_STATE_NAME = "user_state"
        private const val ACTIVE_PURCHASES_KEY = "active_purchases"
        private const val USER_ACCESS_INFO_KEY = "user_access_info"
        private const val SOCIAL_STATS_KEY = "social_stats"
        private const val COMMON_SETTINGS_KEY = "common_settings"
        private const val PRIVACY_SETTINGS_KEY = "privacy_settings"

        /**
         * The initial cache has userId 0 and empty data, so the first lookup for any user with a
         * nonzero id loads from storage.
         */
        private var cashedState = UserState(0L, emptySet(), UserAccessInfo())

        /**
         * For example, userKey("social_stats", 42) gives "social_stats_42", so each user's data
         * sits under separate keys.
         */
        private fun userKey(key: String, userId: Long) =
            "${key}_$userId"
    }

    fun currentState(): UserState = userState(UserService.currentUser())

    /**
     * Returns the same cached object until the user changes or one of the save methods reloads it.
     */
    fun userState(user: User): UserState {
        // Reload when the cached state belongs to another user
        if (cashedState.userId != user.id) {
            cashedState = loadState(user.id)
        }
        return cashedState
    }

    /**
     * Writes nothing and returns false when the DTO is for a different user than the signed-in
     * one.
     */
    fun updateCurrentUser(updateDto: UserDto): Boolean {
        val currentUser = UserService.currentUser()
        if (currentUser.id != updateDto.id) {
            return false
        }
        val updatedUser = User(updateDto)
        val userUpdated = UserService.updateUserData(updatedUser)
        val userDataUpdated = updateUserData(currentUser.id, updateDto)
        // Both updates run into vals before the ||, so a true from the user update can't skip the
        // settings write.
        return userUpdated || userDataUpdated
    }

    /**
     * Social stats and access info are always written, and saving access info reloads the cache.
     * The returned flag reports only whether a settings section was stored.
     */
    fun updateUserData(userId: Long, updateDto: UserDto): Boolean {
        updateSocialStats(userId, updateDto.socialStats)
        saveUserAccessInfo(userId, updateDto.access)
        return updateSettings(userId, updateDto.settings)
    }

    /**
     * Both sections are updated before the results are combined, so a privacy change never skips
     * the common settings write.
     */
    fun updateSettings(userId: Long, settings: UserSettings): Boolean {
        val privacyUpdated = updatePrivacySettings(userId, settings.privacy)
        val commonUpdated = updateCommonSettings(userId, settings.common)
        return privacyUpdated || commonUpdated
    }

    fun updateSocialStats(userId: Long, stats: SocialStatsDto): Boolean {
        // Id -1 gets no storage: nothing is written and false is returned.
        if (userId == -1L) {
            return false
        }
        try {
            val statsJson = TtJson.liberal.encodeToString(stats)
            putString(userKey(SOCIAL_STATS_KEY, userId), statsJson)
            return true
        } catch (e: Exception) {
            Logger.e("Failed to update social stats for user $userId", e)
        }
        return false
    }

    fun loadSocialStats(userId: Long): SocialStatsDto {
        if (userId == -1L) {
            return SocialStatsDto()
        }
        // A missing key reads as "", which falls through to default stats.
        val json = getString(userKey(SOCIAL_STATS_KEY, userId), "")
        if (json.isEmpty()) {
            return SocialStatsDto()
        }
        try {
            // A decode failure is swallowed, and the default object below is returned.
            return TtJson.liberal.decodeFromString(json)
        } catch (_: Exception) {
        }
        return SocialStatsDto()
    }

    fun loadSettings(): UserSettings = loadSettings(UserService.currentUser().id)

    private fun loadSettings(userId: Long) =
        UserSettings(
            loadPrivacySettings(userId),
            loadCommonSettings(userId),
        )

    fun updatePrivacySettings(updatedSettings: PrivacySettings): Boolean =
        updatePrivacySettings(UserService.currentUser().id, updatedSettings)

    fun loadPrivacySettings(): PrivacySettings = loadPrivacySettings(UserService.currentUser().id)

    fun loadPrivacySettings(userId: Long): PrivacySettings {
        if (userId == -1L) {
            return PrivacySettings()
        }
        val json = getString(userKey(PRIVACY_SETTINGS_KEY, userId), "")
        if (json.isEmpty()) {
            return PrivacySettings()
        }
        try {
            return TtJson.liberal.decodeFromString(json)
        } catch (_: Exception) {
        }
        return PrivacySettings()
    }

    fun clearSettings() {
        clearSettings(UserService.currentUser().id)
    }

    /**
     * Empty strings are what the loaders treat as missing, so later loads return defaults. This
     * path has no -1 check.
     */
    private fun clearSettings(userId: Long) {
        putString(userKey(PRIVACY_SETTINGS_KEY, userId), "")
        putString(userKey(COMMON_SETTINGS_KEY, userId), "")
    }

    private fun updatePrivacySettings(userId: Long, updatedSettings: PrivacySettings): Boolean {
        if (userId == -1L) {
            return false
        }
        try {
            // For example, if the stored lastModified is 100, an update stamped 90 returns false
            // and writes nothing. An update stamped 100 is still written, because only a strictly
            // older one is rejected.
            val settings = loadPrivacySettings(userId)
            // An older update never overwrites newer stored settings
            if (updatedSettings.lastModified < settings.lastModified) {
                return false
            }
            val json = TtJson.liberal.encodeToString(updatedSettings)
            putString(userKey(PRIVACY_SETTINGS_KEY, userId), json)
            return true
        } catch (e: Exception) {
            // Any failure while loading, encoding or storing ends here and the method reports
            // false.
            e.printStackTrace()
        }
        return false
    }

    private fun updateCommonSettings(userId: Long, updatedSettings: CommonSettings): Boolean {
        if (userId == -1L) {
            return false
        }
        try {
            // Same timestamp rule as the privacy settings: equal stamps overwrite, strictly older
            // ones are rejected.
            val settings = loadCommonSettings(userId)
            // An older update never overwrites newer stored settings
            if (updatedSettings.lastModified < settings.lastModified) {
                return false
            }
            val json = TtJson.liberal.encodeToString(updatedSettings)
            putString(userKey(COMMON_SETTINGS_KEY, userId), json)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun loadCommonSettings(userId: Long): CommonSettings {
        if (userId == -1L) {
            return CommonSettings()
        }
        val json = getString(userKey(COMMON_SETTINGS_KEY, userId), "")
        if (json.isEmpty()) {
            return CommonSettings()
        }
        try {
            return TtJson.liberal.decodeFromString(json)
        } catch (_: Exception) {
        }
        return CommonSettings()
    }

    /**
     * Reads purchases and access info again from storage; cached values are not used.
     */
    private fun loadState(userId: Long): UserState {
        val purchases = loadPurchases(userId)
        val userAccessInfo = loadUserAccessInfo(userId)
        return UserState(userId, purchases, userAccessInfo)
    }

    private fun loadPurchases(userId: Long): Set<String> {
        // A missing key falls back to "[]", which decodes to an empty set.
        val purchasesJson = getString(userKey(ACTIVE_PURCHASES_KEY, userId), "[]")
        try {
            // Purchases are stored as a JSON list. Turning it into a set merges duplicate entries.
            return TtJson.liberal.decodeFromString<List<String>>(purchasesJson).toSet()
        } catch (_: Exception) {
        }
        return emptySet()
    }

    fun saveActivePurchases(userId: Long, purchases: Set<String>) {
        val purchasesJson = TtJson.liberal.encodeToString(purchases.toList())
        putString(userKey(ACTIVE_PURCHASES_KEY, userId), purchasesJson)
        // Reloading from storage puts this user's state in the shared cache, even if another user
        // was cached before. A later userState call for a different user loads that user's state
        // again.
        cashedState = loadState(userId)
    }

    private fun loadUserAccessInfo(userId: Long): UserAccessInfo {
        // A missing key reads as "{}". If decoding fails, the catch returns a default
        // UserAccessInfo.
        val userAccessInfoJson = getString(userKey(USER_ACCESS_INFO_KEY, userId), "{}")
        try {
            return TtJson.liberal.decodeFromString<UserAccessInfo>(userAccessInfoJson)
        } catch (_: Exception) {
        }
        return UserAccessInfo()
    }

    /**
     * Unlike the settings writers, this method has no -1 check and doesn't catch encoding errors,
     * so they reach the caller.
     */
    fun saveUserAccessInfo(userId: Long, info: UserAccessInfo) {
        val userAccessInfoJson = TtJson.liberal.encodeToString(info)
        putString(userKey(USER_ACCESS_INFO_KEY, userId), userAccessInfoJson)
        cashedState = loadState(userId)
    }
}
