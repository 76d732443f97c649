/*
 * Signs a Media's image, video and low-quality video references into URLs, and can turn the signed
 * set back into a Media. `sign` returns null when the media is empty or none of the three fields
 * is a tts3 URI. Otherwise any field that is not a tts3 URI is kept unchanged.
 */
package com.solvoro.trainer.model.workout.entities

import com.solvoro.trainer.model.s3.S3Resource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SignedMedia(
    val image: String = "",
    val video: String = "",
    @SerialName("video_lq") val videoLq: String = ""
) {
    fun toMedia(original: Media?): Media {
        // The tag comes from the original, or is empty when no original is given.
        return Media(original?.tag ?: "", image, video, videoLq)
    }

    companion object {
        fun Media.sign(urlSigner: (S3Resource) -> String): SignedMedia? {
            if (isEmpty()) {
                return null
            }
            val imageSigned = signUrl(image, urlSigner)
            val videoSigned = signUrl(video, urlSigner)
            val videoLqSigned = signUrl(videoLq, urlSigner)
            // Null here means nothing needed signing, e.g. all three fields are plain https URLs.
            if (imageSigned == null && videoSigned == null && videoLqSigned == null) {
                return null
            }
            return SignedMedia(
                image = imageSigned ?: image,
                video = videoSigned ?: video,
                videoLq = videoLqSigned ?: videoLq
            )
        }

        fun signUrl(url: String, urlSigner: (S3Resource) -> String): String? {
            if (!S3Resource.isTts3Uri(url)) {
                return null
            }
            return urlSigner(S3Resource.fromTts3Uri(url))
        }
    }
}
