/*
 * Lists the reasons a report can give, each serialized under a lowercase snake_case name rather
 * than its Kotlin constant name.
 */
package com.solvoro.trainer.api.moderation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReportReason {
    /**
     * Renaming a constant keeps its serialized form, but editing a SerialName changes the text
     * that decoding accepts.
     */
    @SerialName("spam") SPAM,
    @SerialName("harassment") HARASSMENT,
    @SerialName("hate_speech") HATE_SPEECH,
    @SerialName("inappropriate_content") INAPPROPRIATE_CONTENT,
    @SerialName("violence") VIOLENCE,
    @SerialName("misinformation") MISINFORMATION,
    @SerialName("copyright_violation") COPYRIGHT_VIOLATION,
    @SerialName("impersonation") IMPERSONATION,
    @SerialName("self_harm") SELF_HARM,
    @SerialName("other") OTHER
}
