package com.solvoro.trainer.fs

import android.net.Uri
import android.provider.DocumentsContract
import com.solvoro.trainer.ContextHolder
import java.io.File

/**
 * A path on the device, as the file system functions take and return it.
 */
data class PathComponent(val path: String) {
    fun getAbsolutePath(): PathComponent? = PathComponent(File(path).absolutePath)

    fun byAppending(name: String): PathComponent = PathComponent(File(path, name).path)

    override fun toString(): String = path
}

/**
 * The app's files: its temporary directory, plain files, and the folders the user picks in the
 * system picker (given as a tree URI, or as a plain path).
 */
class FileSystem {
    fun getTemporaryDirectory(): PathComponent = PathComponent(ContextHolder.appContext.cacheDir.path)

    /**
     * Writes data over the file; the parent folders are made first when create is set.
     */
    fun writeFile(path: PathComponent, data: ByteArray, create: Boolean) {
        val file = File(path.path)
        if (create) file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    /**
     * Entries of the folder, or null when it cannot be read.
     */
    fun readDir(path: PathComponent): List<StatResult>? = File(path.path).listFiles()?.map { stat(it) }

    fun readFile(path: PathComponent): ByteArray? = File(path.path).takeIf { it.isFile }?.readBytes()

    fun readFile(path: String): ByteArray = File(path).readBytes()

    /**
     * Stores data as fileName in the folder the user picked; a tree URI goes through the document
     * provider that gave it.
     */
    fun writeToPickedDir(dir: String, fileName: String, data: ByteArray) {
        val uri = Uri.parse(dir)
        if (uri.scheme != "content") {
            writeFile(PathComponent(dir).byAppending(fileName), data, true)
            return
        }
        val resolver = ContextHolder.appContext.contentResolver
        val parent = DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri))
        val file = DocumentsContract.createDocument(resolver, parent, "application/octet-stream", fileName)
            ?: throw java.io.IOException("Cannot create $fileName in $dir")
        resolver.openOutputStream(file)?.use { it.write(data) }
            ?: throw java.io.IOException("Cannot write $fileName in $dir")
    }

    /**
     * Contents of the file the user picked (a document URI, or a plain path), or null when it
     * cannot be read.
     */
    fun readPickedFile(path: String): ByteArray? {
        val uri = Uri.parse(path)
        if (uri.scheme != "content") return readFile(PathComponent(path))
        return ContextHolder.appContext.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }

    private fun stat(file: File) = StatResult(
        name = file.name,
        absolutePath = PathComponent(file.absolutePath),
        canonicalPath = PathComponent(file.canonicalPath),
        modifiedAt = file.lastModified().toDouble(),
        size = file.length().toDouble(),
        type = if (file.isDirectory) FileType.Directory else FileType.File,
    )
}

enum class FileType { File, Directory }

@JvmField
val fileSystem = FileSystem()

fun getFileSystem(): FileSystem = fileSystem
