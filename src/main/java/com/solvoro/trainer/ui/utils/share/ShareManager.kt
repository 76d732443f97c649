/*
 * Opens the system share sheet for plain text or for a file given as bytes. shareFile writes the
 * bytes into a subfolder of the app cache on the IO dispatcher and gets a content URI for that
 * file from FileProvider. It then starts the chooser on the main dispatcher. A later file with the
 * same name overwrites the earlier one.
 */
package com.solvoro.trainer.ui.utils.share

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareManager(private val context: Context) {

    fun shareText(
        text: String
    ) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            // NEW_TASK is needed to start an activity from a non-Activity context; the chooser,
            // which is the intent actually started, gets it again below.
            flags += Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(intent, null)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(shareIntent)
    }

    suspend fun shareFile(
        file: ShareFileModel
    ): Result<Unit> {
        return try {
            withContext(Dispatchers.IO) {
                val createdFile = saveFile(file.fileName, file.bytes)
                // The authority must match a declared FileProvider whose paths cover the cache
                // subfolder, or getUriForFile throws and a failure is returned.
                val uri = FileProvider.getUriForFile(
                    context,
                    context.packageName + ".provider",
                    createdFile
                )
                withContext(Dispatchers.Main) {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        putExtra(Intent.EXTRA_STREAM, uri)
                        flags += Intent.FLAG_ACTIVITY_NEW_TASK
                        // Lets the receiving app read the content URI.
                        flags += Intent.FLAG_GRANT_READ_URI_PERMISSION
                        type = file.mime.toAndroidMimeType()
                    }
                    val shareIntent = Intent.createChooser(intent, null)
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(shareIntent)
                }
            }
            Result.success(Unit)
        } catch (ex: Throwable) {
            Result.failure(ex)
        }
    }

    private fun saveFile(name: String, data: ByteArray): File {
        val dir = getSharedDir()
        val file = File(dir, name)
        file.writeBytes(data)
        return file
    }

    private fun getSharedDir(): File {
        val dir = File(context.cacheDir, ShareFileModel.SharedFolderName)
        // If the folder cannot be made, writeBytes fails afterwards.
        dir.mkdirs()
        return dir
    }
}

/**
 * The MIME type a share intent gives for this kind of content; images are shared as JPEG.
 */
fun MimeType.toAndroidMimeType(): String = when (this) {
    MimeType.PDF -> "application/pdf"
    MimeType.TEXT -> "text/plain"
    MimeType.IMAGE -> "image/jpeg"
}
