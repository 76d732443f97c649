// Stand-in for FileKit (io.github.vinceglb:filekit-dialogs-compose; its served JVM variant opens desktop
// dialogs): no dialog is shown; launching a picker hands back the file or directory that FileKitSettings
// names, when it exists and is of the asked type, else null as when the user cancels.
package io.github.vinceglb.filekit.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import io.github.vinceglb.filekit.FileKitSettings
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.dialogs.FileKitType
import java.io.File

class PickerResultLauncher(private val onLaunch: () -> Unit) {
    fun launch() = onLaunch()
}

@Composable
fun rememberFilePickerLauncher(
    type: FileKitType = FileKitType.File(),
    onResult: (PlatformFile?) -> Unit,
): PickerResultLauncher {
    val currentOnResult by rememberUpdatedState(onResult)
    return remember(type) {
        PickerResultLauncher {
            val file = FileKitSettings.pickedFile?.let(::File)?.takeIf { it.isFile && type.accepts(it.name) }
            currentOnResult(file?.let(::PlatformFile))
        }
    }
}

@Composable
fun rememberDirectoryPickerLauncher(onResult: (PlatformFile?) -> Unit): PickerResultLauncher {
    val currentOnResult by rememberUpdatedState(onResult)
    return remember {
        PickerResultLauncher {
            val directory = FileKitSettings.pickedDirectory?.let(::File)?.takeIf { it.isDirectory }
            currentOnResult(directory?.let(::PlatformFile))
        }
    }
}
