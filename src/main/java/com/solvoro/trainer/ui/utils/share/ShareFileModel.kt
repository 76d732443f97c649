/*
 * Carries a file's kind, name and raw bytes for sharing; the kind defaults to PDF.
 */
package com.solvoro.trainer.ui.utils.share

class ShareFileModel(
    val mime: MimeType = MimeType.PDF,
    val fileName: String,
    val bytes: ByteArray
) {
    companion object {
        const val SharedFolderName = "shared"
    }
}
