/*
 * Declares path-based access: listing entries, reading file text, and creating a nullable
 * RawImage.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.entities.RawImage

interface IAssetProvider {

    fun list(path: String): List<String>

    fun getFileContent(filePath: String): String

    fun createImage(fileName: String): RawImage?
}
