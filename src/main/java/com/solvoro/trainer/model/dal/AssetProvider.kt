/*
 * Reads bundled resource files and lists them through a directory tree built from index.json
 * files. The tree is built once, lazily, from files/trainer/, where each index names its files and
 * subdirectories. Listing walks that tree one path segment at a time.
 */
package com.solvoro.trainer.model.dal

import com.solvoro.trainer.model.workout.TtJson
import com.solvoro.trainer.model.workout.entities.RawImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import telmeto.shared.generated.resources.Res

class AssetProvider : IAssetProvider {
    companion object {
        /**
         * Blocks the calling thread until the bytes have been read on the IO dispatcher, then
         * decodes them as UTF-8.
         */
        private fun readAsset(filePath: String): String = runBlocking(Dispatchers.IO) {
            Res.readBytes(filePath).decodeToString()
        }

        const val IndexFile = "index.json"

        private fun buildDirectoryTree(filePath: String): Directory {
            val index =
                readAsset("$filePath$IndexFile").let {
                    TtJson.strict.decodeFromString<Index>(
                        it
                    )
                }
            // Subdirectories that fail to load are skipped
            val directories =
                index.directories.associateWith {
                    try {
                        // The trailing slash keeps paths joinable, e.g. files/trainer/ + legs + /
                        // + index.json.
                        buildDirectoryTree("$filePath$it/")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                    .filterValues { it != null }.mapValues { it.value!! }
            return Directory(index.files, directories)
        }
    }

    private val rootDir: Directory by lazy { buildDirectoryTree("files/trainer/") }


    override fun getFileContent(filePath: String) = readAsset(filePath)

    override fun list(path: String): List<String> {
        val parts = path.split('/')
        // For example, a/b finds a under the root, then b under a; any missing segment returns an
        // empty list.
        var dir = rootDir.directories[parts[0]] ?: return listOf()
        for (i in 1 ..< parts.size) {
            dir = dir.directories[parts[i]] ?: return listOf()
        }
        return dir.allEntries()
    }

    override fun createImage(fileName: String): RawImage? {
        return null
    }
}
