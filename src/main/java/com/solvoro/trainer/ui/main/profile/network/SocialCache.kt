package com.solvoro.trainer.ui.main.profile.network

import com.solvoro.trainer.api.social.UserPublicInfoDto
import com.solvoro.trainer.model.state.StateBase
import com.solvoro.trainer.model.state.createSettings
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.serialize.JsonSession
import com.russhwolf.settings.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlin.time.Clock
import kotlin.time.Duration.Companion.days

/**
 * Simple cache for social data (feed items, users, etc.)
 */
class SocialCache(
    settings: Settings = createSettings(CACHE_FILE_PATH)
) : StateBase(settings) {
    companion object {
        private const val CACHE_FILE_PATH = "social_cache"
        private const val FEED_ITEMS_KEY = "feed_items"
        private const val SESSION_INFOS = "sessions"
        private const val MAX_SESSIONS_CACHE_SIZE = 100
        private const val USER_INFOS = "users"
        private const val MAX_USERS_CACHE_SIZE = 1000
        private const val MAX_FEED_CACHE_SIZE = 1000

        // Cache expiration time (1 day in milliseconds)
        private val CACHE_TTL_MILLIS = 1.days.inWholeMilliseconds

        /**
         * For example, userId 42 with source Global gives "feed_items_Global_42".
         */
        fun feedKey(userId: Long, source: FeedItemSource) =
            "${FEED_ITEMS_KEY}_${source.name}_$userId"

        /**
         * For example, userId 42 with type Followers gives "Followers_42".
         */
        fun networkKey(userId: Long, type: UserNetworkType) =
            "${type.name}_$userId"
    }

    /**
     * Save a session to cache
     * Updates the sessions cache and ensures it doesn't exceed the maximum size
     * when ordered by latest ts
     */
    suspend fun saveSession(session: JsonSession) {
        withContext(Dispatchers.IO) {
            // Load the current sessions cache
            val sessionsCache = loadSessionsCache().sessions.toMutableMap()

            // Sessions without a globalId are never cached, and nothing is written.
            val sessionId = session.globalId ?: return@withContext
            // The timestamp is the save time, not the session's own time. Saving again refreshes
            // the TTL and protects the entry from eviction.
            sessionsCache[sessionId] = SessionCacheInfo(session, DateTimeUtils.nowMillis())
            // Apply size limit with latest ts sorting
            val resultCache = sessionsCache.takeLatestSessions()

            // Save the updated sessions cache
            saveSessionsCache(SessionsCache(resultCache))
        }
    }

    /**
     * Get a session from cache by ID
     */
    suspend fun getSession(sessionId: Long): JsonSession? {
        return withContext(Dispatchers.IO) {
            // Load the sessions cache
            val sessionsCache = loadSessionsCache().sessions

            // Get the session info
            val sessionInfo = sessionsCache[sessionId] ?: return@withContext null

            // Check if the session is still valid based on timestamp
            val currentTime = DateTimeUtils.nowMillis()
            // An entry counts as expired at exactly one day. One saved at 0 ms is gone at
            // 86,400,000 ms. Expired entries are not removed here; they stay stored until the size
            // limit evicts them.
            val isExpired = currentTime - sessionInfo.ts >= CACHE_TTL_MILLIS

            // Return the session only if it's not expired
            if (!isExpired) sessionInfo.session else null
        }
    }

    /**
     * Load the sessions cache from settings
     */
    private suspend fun loadSessionsCache(): SessionsCache {
        return withContext(Dispatchers.IO) {
            try {
                val cacheJson = getString(SESSION_INFOS, "")
                // An empty string means no cache. Cleared keys rely on this too.
                if (cacheJson.isEmpty()) return@withContext SessionsCache()

                return@withContext TtJson.liberal.decodeFromString<SessionsCache>(cacheJson)
            } catch (e: Exception) {
                // Any decode failure yields an empty cache, so the next save replaces the stored
                // data with just the new entries.
                return@withContext SessionsCache()
            }
        }
    }

    /**
     * Save the sessions cache to settings
     */
    private suspend fun saveSessionsCache(sessionsCache: SessionsCache) {
        withContext(Dispatchers.IO) {
            try {
                val cacheJson = TtJson.liberal.encodeToString(SessionsCache.serializer(), sessionsCache)
                putString(SESSION_INFOS, cacheJson)
            } catch (e: Exception) {
                // Silently fail on cache errors
            }
        }
    }

    /**
     * Apply size limit with latest ts sorting
     */
    private fun Map<Long, SessionCacheInfo>.takeLatestSessions(): Map<Long, SessionCacheInfo> {
        // Under the limit, the same map is returned unchanged. Over it, the 100 entries with the
        // newest timestamps are kept.
        if (this.size <= MAX_SESSIONS_CACHE_SIZE) return this
        return this.entries
            .sortedByDescending { it.value.ts }
            .take(MAX_SESSIONS_CACHE_SIZE)
            .associate { it.key to it.value }
    }


    // User caching and retrieval methods

    /**
     * Save users cache
     */
    suspend fun saveUsers(userId: Long, users: NetworkUsersCache, type: UserNetworkType) {
        // A userId of -1 is rejected: nothing is stored. The same check guards network loads,
        // clears and the feed paths.
        if (userId == -1L) return

        withContext(Dispatchers.IO) {
            try {
                // Network lists are stored whole, per user and type, with no timestamp or size
                // limit.
                val usersJson = TtJson.liberal.encodeToString(NetworkUsersCache.serializer(), users)
                val key = networkKey(userId, type)
                putString(key, usersJson)
            } catch (e: Exception) {
                // Silently fail on cache errors
            }
        }
    }

    /**
     * Load users cache
     */
    suspend fun loadNetworkUsers(userId: Long, type: UserNetworkType): NetworkUsersCache {
        if (userId == -1L) return NetworkUsersCache()

        return withContext(Dispatchers.IO) {
            try {
                val key = networkKey(userId, type)
                val usersJson = getString(key, "")
                if (usersJson.isEmpty()) return@withContext NetworkUsersCache()

                return@withContext TtJson.liberal.decodeFromString<NetworkUsersCache>(usersJson)
            } catch (e: Exception) {
                return@withContext NetworkUsersCache()
            }
        }
    }

    /**
     * Save a user to cache
     * Updates the users cache and ensures it doesn't exceed the maximum size
     */
    suspend fun saveUser(user: UserPublicInfoDto) {
        saveUsers(listOf(user))
    }

    /**
     * Save multiple users to cache
     * Updates the users cache and ensures it doesn't exceed the maximum size
     */
    suspend fun saveUsers(users: Collection<UserPublicInfoDto>) {
        withContext(Dispatchers.IO) {
            // Load the current users cache
            val usersCache = loadUsersCache().users.toMutableMap()

            // Add or update the users in the cache
            for (user in users) {
                // Each user gets its own save time, so all of them restart their one-day TTL.
                usersCache[user.id] = UserInfoWithTimestamp(user, DateTimeUtils.nowMillis())
            }

            // Apply size limit with latest ts sorting
            val resultCache = usersCache.takeLatestUsers()

            // Save the updated users cache
            saveUsersCache(UsersCache(resultCache))
        }
    }

    /**
     * Apply size limit with latest ts sorting
     */
    private fun Map<Long, UserInfoWithTimestamp>.takeLatestUsers(): Map<Long, UserInfoWithTimestamp> {
        // Keeps the 1000 most recently saved users across all callers.
        if (this.size <= MAX_USERS_CACHE_SIZE) return this
        return this.entries
            .sortedByDescending { it.value.ts }
            .take(MAX_USERS_CACHE_SIZE)
            .associate { it.key to it.value }
    }


    /**
     * Get a user from cache by ID
     */
    suspend fun getUser(userId: Long): UserPublicInfoDto? {
        return withContext(Dispatchers.IO) {
            // Load the users cache
            val usersCache = loadUsersCache().users

            // Get the user info
            val userInfo = usersCache[userId] ?: return@withContext null

            // Check if the cached user is still valid
            val isExpired = DateTimeUtils.nowMillis() - userInfo.ts >= CACHE_TTL_MILLIS

            // Return the user only if it's not expired
            if (!isExpired) userInfo.user else null
        }
    }

    /**
     * Get multiple users from cache by IDs
     */
    suspend fun getUsers(userIds: List<Long>): Map<Long, UserPublicInfoDto> {
        return withContext(Dispatchers.IO) {
            val result = mutableMapOf<Long, UserPublicInfoDto>()

            // Load the users cache
            val usersCache = loadUsersCache().users

            // Get each user that exists in cache and is still valid
            for (userId in userIds) {
                // Ids that are missing or expired are left out of the result. An empty input
                // returns an empty map.
                val userInfo = usersCache[userId] ?: continue

                // Check if the cached user is still valid
                val isExpired = DateTimeUtils.nowMillis() - userInfo.ts >= CACHE_TTL_MILLIS

                if (!isExpired) {
                    result[userId] = userInfo.user
                }
            }

            return@withContext result
        }
    }

    /**
     * Load the users cache from settings
     */
    private suspend fun loadUsersCache(): UsersCache {
        return withContext(Dispatchers.IO) {
            try {
                val cacheJson = getString(USER_INFOS, "")
                if (cacheJson.isEmpty()) return@withContext UsersCache()

                return@withContext TtJson.liberal.decodeFromString<UsersCache>(cacheJson)
            } catch (e: Exception) {
                return@withContext UsersCache()
            }
        }
    }

    /**
     * Save the users cache to settings
     */
    private suspend fun saveUsersCache(usersCache: UsersCache) {
        withContext(Dispatchers.IO) {
            try {
                val cacheJson = TtJson.liberal.encodeToString(UsersCache.serializer(), usersCache)
                putString(USER_INFOS, cacheJson)
            } catch (e: Exception) {
                // Silently fail on cache errors
            }
        }
    }

    fun clearCache() {
        // Removes every key in this settings store, including sessions, users, network lists and
        // all feeds.
        this.clear()
    }

    // clear below
    suspend fun clearNetworkCache(userId: Long) {
        clearUsersCache(userId, UserNetworkType.Followers)
        clearUsersCache(userId, UserNetworkType.Following)
        clearUsersCache(userId, UserNetworkType.Friends)
    }

    suspend fun clearUsersCache(userId: Long, type: UserNetworkType) {
        if (userId == -1L) return

        withContext(Dispatchers.IO) {
            val key = networkKey(userId, type)
            // The key is kept but set to empty, which loadNetworkUsers reads as no cache.
            putString(key, "")
        }
    }

    /**
     * Clears only the feed slot for userId 0, which the id-less overloads use.
     */
    suspend fun clearFeed() = clearFeed(0)

    suspend fun clearFeed(userId: Long) {
        // Saving empty lists stores "[]" rather than removing the keys.
        saveFollowingFeed(userId, emptyList())
        saveGlobalFeed(userId, emptyList())
    }

    // save
    suspend fun saveFollowingFeed(items: List<FeedItem>) = saveFollowingFeed(0, items)

    suspend fun saveFollowingFeed(userId: Long, items: List<FeedItem>) =
        saveItems(userId, items, FeedItemSource.Following)

    suspend fun saveGlobalFeed(items: List<FeedItem>) = saveGlobalFeed(0, items)

    suspend fun saveGlobalFeed(userId: Long, items: List<FeedItem>) =
        saveItems(userId, items, FeedItemSource.Global)

    private suspend fun saveItems(userId: Long, items: List<FeedItem>, source: FeedItemSource) {
        if (userId == -1L) return

        withContext(Dispatchers.IO) {
            try {
                // Limit the number of items to prevent cache from growing too large
                val limitedItems =
                    items.filter { it.source == source }.take(MAX_FEED_CACHE_SIZE)

                // Convert to JSON and store
                val json = TtJson.liberal.encodeToString(
                    ListSerializer(FeedItem.serializer()),
                    limitedItems
                )
                putString(feedKey(userId, source), json)
            } catch (e: Exception) {
                // Silently fail on cache errors
            }
        }
    }

    // load
    suspend fun loadFeedItems(): FullFeed = loadFeedItems(userId = 0)

    suspend fun loadFeedItems(userId: Long): FullFeed {
        return withContext(Dispatchers.IO) {
            val following = loadItems(userId, FeedItemSource.Following)
            val global = loadItems(userId, FeedItemSource.Global)
            FullFeed(following, global)
        }
    }

    /**
     * Not suspending: it is called inside loadFeedItems' IO context.
     */
    private fun loadItems(userId: Long, source: FeedItemSource): List<FeedItem> {
        if (userId == -1L) return emptyList()

        // Get the stored JSON string
        val jsonString = try {
            getString(feedKey(userId, source), "")
        } catch (e: Exception) {
            ""
        }

        if (jsonString.isEmpty()) return emptyList()

        val items = try {
            // Decode the JSON string into a list of FeedItem objects
            TtJson.liberal.decodeFromString(
                ListSerializer(FeedItem.serializer()),
                jsonString
            )
        } catch (e: Exception) {
            // Use empty list if decoding fails
            emptyList()
        }
        // Items older than a week are marked as seen
        val oneWeekAgo = Clock.System.now().minus(7.days)
        // The seen flag is only changed in the returned list, not in storage. An item whose
        // eventTime is 8 days old comes back with seen = true, and so does one exactly 7 days old,
        // because the check is strictly greater. The flag is stored only when a later save writes
        // these items back, as removeFeedItem does.
        return items.map { item ->
            if (item.seen || item.data.eventTime > oneWeekAgo)
                item
            else item.copy(seen = true)
        }
    }

    /**
     * Remove a feed item from cache by ID
     */
    suspend fun removeFeedItem(userId: Long, source: FeedItemSource, id: Long): FullFeed {
        return withContext(Dispatchers.IO) {
            val existing = loadFeedItems(userId = userId)
            // Any source other than Following is treated as Global.
            when (source) {
                FeedItemSource.Following -> {
                    existing.following.filter { it.data.id != id }.let {
                        saveFollowingFeed(userId, it)
                        return@withContext FullFeed(it, existing.global)
                    }
                }

                else -> {
                    existing.global.filter { it.data.id != id }.let {
                        saveGlobalFeed(userId, it)
                        return@withContext FullFeed(existing.following, it)
                    }
                }
            }
        }
    }
}
