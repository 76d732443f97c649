/*
 * Converts workout results to and from JSON text. Serializing maps each ElementResult through
 * JsonResult.convert and encodes the JsonResults wrapper with TtJson.liberal. Deserializing
 * decodes that wrapper and converts each entry back. The public entry points catch every exception
 * and return empty output instead.
 */
package com.solvoro.trainer.model.workout.result

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.dataservice.DataService
import com.solvoro.trainer.model.workout.workout.Results

object ResultsSerializer {

    /**
     * Returns an empty string if conversion or encoding throws.
     */
    fun serialize(results: Results, exerciseService: DataService): String {
        return try {
            val jsonValues = toJsonType(results, exerciseService)
            TtJson.liberal.encodeToJsonElement(JsonResults.serializer(), jsonValues).toString()
        } catch (e: Exception) {
            ""
        }
    }

    private fun toJsonType(results: Results, dataService: DataService): JsonResults {
        return JsonResults(toJsonType(results.items, dataService))
    }

    /**
     * Accepts a null service, unlike serialize, and keeps the input order.
     */
    fun toJsonType(results: List<ElementResult>, dataService: DataService?): List<JsonResult> {
        return results.map { JsonResult.Companion.convert(it, dataService) }
    }

    /**
     * Any decoding or conversion failure prints the stack trace and yields a new empty Results.
     */
    fun deserialize(serialized: String, exerciseService: DataService): Results {
        return try {
            deserializeUnsafe(serialized, exerciseService)
        } catch (e: Exception) {
            e.printStackTrace()
            Results()
        }
    }

    private fun deserializeUnsafe(serialized: String, exerciseService: DataService): Results {
        val jsonResults = TtJson.liberal.decodeFromString(JsonResults.Companion.serializer(), serialized)
        // Results is built from a mutable copy of the converted entries.
        return Results(deserializeUnsafe(jsonResults.values, exerciseService).toMutableList())
    }

    /**
     * A failure on any single entry discards the whole list, so the caller gets an empty list
     * rather than the entries that did convert.
     */
    fun deserialize(json: List<JsonResult>, exerciseService: DataService?): List<ElementResult> {
        return try {
            deserializeUnsafe(json, exerciseService)
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    private fun deserializeUnsafe(json: List<JsonResult>, dataService: DataService?): List<ElementResult> {
        return json.map { it.convert(dataService) }
    }
}
