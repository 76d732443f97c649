/*
 * Kinds of shareable content, each mapped below to an Android MIME string.
 */
package com.solvoro.trainer.ui.utils.share

enum class MimeType {
    PDF, TEXT, IMAGE
}
