/*
 * Names a bundled file under a root folder and looks up its URI through the generated Res, giving
 * null when the resource is missing.
 */
package com.solvoro.trainer.model.res

import org.jetbrains.compose.resources.MissingResourceException
import telmeto.shared.generated.resources.Res

open class FileResource(val name: String) {
    open val rootFolder = "files/"

    val fullPath: String
        get() = rootFolder + name

    /**
     * For example, root files/ and name a/b.txt give files/a.
     */
    val pathWithoutName: String
        get() = fullPath.substringBeforeLast('/')

    /**
     * Checked once on first access and then cached.
     */
    val exists by lazy { uri() != null }

    fun uri(): String? =
        try {
            Res.getUri(fullPath)
        } catch (e: MissingResourceException) {
            null
        }
}
