/*
 * Decodes the bundled exercises metadata with the liberal TtJson configuration and indexes the
 * entries by tag.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.generator.ExerciseMetadataTmp
import com.solvoro.trainer.model.workout.generator.ExercisesMetadata

class ExerciseMetadataProvider(
    private val assetProvider: IAssetProvider
) {
    fun getMetadata(): Map<String, ExerciseMetadataTmp> {
        val metaJson = assetProvider.getFileContent("files/trainer/exercises_metadata.json")
        val metaSerializer = ExercisesMetadata.serializer()
        val meta = TtJson.liberal.decodeFromString(metaSerializer, metaJson)
        // associateBy keeps the last entry when tags repeat.
        return meta.exercises.associateBy { it.tag }
    }
}
