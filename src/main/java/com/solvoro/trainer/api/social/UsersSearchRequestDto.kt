/*
 * Holds a user-search query and rejects any query over 250 characters when it is built. makeSafe
 * cleans raw text first: it keeps at most four whitespace-separated words and cuts each word to
 * fifty characters.
 */
package com.solvoro.trainer.api.social

import kotlinx.serialization.Serializable

@Serializable
data class UsersSearchRequestDto(val query: String) {

    init {
        if (query.length > MAX_QUERY_LENGTH) {
            throw IllegalArgumentException("Invalid query $query")
        }
    }

    companion object {
        private const val MAX_QUERY_LENGTH = 250
        private const val MAX_WORDS = 4
        private const val MAX_WORD_LENGTH = 50

        /**
         * The longest possible result is 4 words of 50 characters joined by 3 spaces, which is 203
         * characters, so the init check never throws here.
         */
        fun makeSafe(query: String): UsersSearchRequestDto {
            val safeQuery = getWords(query).joinToString(" ")
            return UsersSearchRequestDto(safeQuery)
        }

        fun getWords(query: String): List<String> {
            return query.trim()
                .split("\\s+".toRegex())
                .filter { it.isNotBlank() }
                .take(MAX_WORDS)
                .map { it.take(MAX_WORD_LENGTH) }
        }
    }
}
