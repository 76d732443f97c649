/*
 * Holds text in several languages as an insertion-ordered map from language key to string, with an
 * optional fallback stored under the "default" key. Construction copies the given entries, cuts
 * every value to 1000 characters and then reads the fallback once. getValue and value look up a
 * language and fall back from there. JSON conversion goes through MultiLangStringSerializer.
 */
package com.solvoro.trainer.model.workout.entities

import co.touchlab.kermit.Logger
import com.solvoro.trainer.model.workout.TtJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.encodeToJsonElement

@Serializable(MultiLangStringSerializer::class)
class MultiLangString(items : Map<String, String> = LinkedHashMap()): MutableMap<String, String> by LinkedHashMap(items) {

    /**
     * Runs before default below is initialised, so default reads the already cut value.
     */
    init {
        truncate(1000)
    }

    /**
     * Fixed at construction: later writes to the "default" key change the map but not this
     * property.
     */
    val default : String = this[Default] ?: ""

    //if single params, into default
    constructor(default : String) : this(default, LinkedHashMap())

    constructor(default : String, values : LinkedHashMap<String, String>) : this(withDefault(default, values))

    constructor(other: MultiLangString) : this(LinkedHashMap(other))

    val value : String
        get() = getValue(currentLocale)

    /**
     * Lookup order is the exact key, then default if non-empty, then the "en" entry, then "". For
     * example, {default: Push-up, de: Liegestütz} gives Push-up for "fr".
     */
    fun getValue(language: String) : String =
        this[language] ?: if(default.isNotEmpty()) default else this[DefaultLanguage] ?: ""

    override fun equals(other: Any?) = if(other is MultiLangString) this.entries == other.entries else false

    override fun hashCode() = this.entries.hashCode()

    companion object {
        const val Default = "default" //default language under "default" key
        const val DefaultLanguage = "en" //fallback language when no default is set
        // The fallback goes in first so it leads the order. An empty fallback is not stored, and a
        // "default" key in items overwrites it.
        fun withDefault (default : String, items: LinkedHashMap<String, String>): LinkedHashMap<String, String> {
            val map = LinkedHashMap<String, String>()
            if(default.isNotEmpty())
                map[Default] = default
            map.putAll(items)
            return map
        }

        // Null input and any exception during decoding both yield an empty instance, and the
        // exception is logged.
        fun tryDeserializeMultiLangString (jsonStr : String?) : MultiLangString {
            try {
                if(jsonStr == null)
                    return MultiLangString()
                return deserialize(jsonStr)
            } catch (e : Exception) {
                Logger.e(this::class.simpleName ?: "MultiLangString", e)
            }
            return MultiLangString()
        }
        fun deserialize (jsonStr : String?) : MultiLangString = if(jsonStr == null) MultiLangString() else TtJson.liberal.decodeFromString(jsonStr)
    }
    /**
     * With maxLength 200, a 250-character value keeps its first 200 characters, and shorter values
     * are untouched.
     */
    fun truncate (maxLength: Int = 200) {
        val keysToUpdate = mutableListOf<Pair<String, String>>() //collected first, applied after iterating
        this.forEach {  (key, value) ->
            if(value.length > maxLength) {
                val newValue = value.substring(0,maxLength)
                keysToUpdate.add(Pair(key, newValue)) // Update value
            }
        }
        keysToUpdate.forEach {
            this[it.first] = it.second
        }
    }
    fun serializeToString() : String = TtJson.liberal.encodeToJsonElement(this).toString()

    fun copy() = MultiLangString(this)
}
