/*
 * Turns a Data into pretty-printed JSON and back through JsonData, handing the DataService to both
 * conversions.
 */
package com.solvoro.trainer.model.export

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.dataservice.DataService
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Suppress("CanBeParameter")
class DataSerializer(private val dataService: DataService) {
    fun serialize(data: Data, deepCopy: Boolean): String {
        val jsonData = JsonData.from(data, dataService, deepCopy)
        val json = TtJson.prettyJson
        return json.encodeToString(jsonData)
    }

    fun deserialize(jsonString: String): Data {
        // Reading uses the liberal TtJson configuration, unlike the pretty one used for writing.
        val json = TtJson.liberal
        val jsonData: JsonData = json.decodeFromString(jsonString)
        return jsonData.convert(dataService)
    }
}
