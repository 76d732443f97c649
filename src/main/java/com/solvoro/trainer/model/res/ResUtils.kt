/*
 * Reads bundled resource bytes synchronously by blocking the caller on the IO dispatcher, and
 * turns any exception into null.
 */
package com.solvoro.trainer.model.res

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import telmeto.shared.generated.resources.Res

object ResUtils {
    /**
     * Decodes as UTF-8, and stays null when the read failed.
     */
    fun readFileResourceText(file: FileResource): String? =
        readFileResourceContent(file)?.decodeToString()

    fun readFileResourceContent(file: FileResource): ByteArray? {
        return try {
            runBlocking(Dispatchers.IO) {
                Res.readBytes(file.fullPath)
            }
        } catch (e: Exception) {
            null
        }
    }
}
