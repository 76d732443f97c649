// Stand-in for FileKit (io.github.vinceglb:filekit-core; its served JVM variant opens desktop dialogs): a file
// the user picked, here a plain file on this machine. The pickers hand out the paths of FileKitSettings.
package io.github.vinceglb.filekit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class PlatformFile(val file: File)

val PlatformFile.path: String
    get() = file.path

suspend fun PlatformFile.readBytes(): ByteArray = withContext(Dispatchers.IO) { file.readBytes() }

/**
 * What the stand-in pickers return in place of the user's choice: the file and the directory at these
 * paths. Read from the system properties filekit.file and filekit.directory; with no path set, a picker
 * returns nothing, as when the user cancels. Tests may assign the values directly.
 */
object FileKitSettings {
    var pickedFile: String? = System.getProperty("filekit.file")
    var pickedDirectory: String? = System.getProperty("filekit.directory")
}
