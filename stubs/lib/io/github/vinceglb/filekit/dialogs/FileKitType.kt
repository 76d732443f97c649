// Stand-in for FileKit (io.github.vinceglb:filekit-dialogs; its served JVM variant opens desktop dialogs): the
// kinds of file a picker offers.
package io.github.vinceglb.filekit.dialogs

sealed class FileKitType {
    abstract fun accepts(fileName: String): Boolean

    data object Image : FileKitType() {
        private val extensions = setOf("png", "jpg", "jpeg", "webp", "gif", "bmp", "heic")
        override fun accepts(fileName: String) = fileName.substringAfterLast('.', "").lowercase() in extensions
    }

    /** Files with one of the extensions, or any file when extensions is null. */
    data class File(val extensions: List<String>? = null) : FileKitType() {
        override fun accepts(fileName: String) =
            extensions == null || fileName.substringAfterLast('.', "").lowercase() in extensions.map { it.lowercase() }
    }
}
