/*
 * Models a stored file as an owner, a file type, a folder path and a filename, and derives from
 * them a normalised object key (fullPath) and a tts3 URI (fullUri). Factory functions build
 * not-yet-saved resources with FileId.nonExistentId and jpg names. finaliseResource then rebuilds
 * a resource with a real id and owner. fromTts3Uri parses a URI back into a resource by reading
 * the same layout that fullUri writes.
 */
package com.solvoro.trainer.model.s3

import com.solvoro.trainer.model.common.AggregateId
import com.solvoro.trainer.model.common.toId
import com.solvoro.trainer.model.utils.DateTimeUtils
import com.solvoro.trainer.model.workout.entities.ElementInfo
import com.solvoro.trainer.model.workout.entities.Equipment
import com.solvoro.trainer.model.workout.workout.WorkoutSession
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class S3Resource private constructor(
    val id: AggregateId,
    val owner: AggregateId,
    val type: FileType,
    var path: String,
    var filename: String
) {
    /**
     * Kotlin runs init blocks and property initialisers in textual order, so this cleaning runs
     * before fullPath, fullUri and extension are computed. Leading and trailing slashes are
     * trimmed from path, and every slash is dropped from filename so it cannot add folder levels.
     */
    init {
        path = removeSlashes(path)
        filename = filename.replace("/", "")
        if (path.isEmpty() && filename.isEmpty()) {
            throw IllegalArgumentException("Path and Filename cannot be empty at the same time")
        }
    }

    /**
     * For owner 7, path "a/b" and filename "x y.jpg", the key is "7/<type value>/a/b/xGy.jpg",
     * because a space (code 32) maps to index 32 of the allowed characters, which is 'G'.
     */
    val fullPath = getFileFullPath(owner.value, type, path, filename)
    val fullUri = "$Tts3Uri${id.value}:$fullPath"

    /**
     * "photo.jpg" gives "jpg". A name without a dot gives "" here, and the whole name below.
     */
    val extension: String = filename.substringAfterLast('.', "")
    val filenameWithoutExtension: String = filename.substringBeforeLast('.', filename)

    companion object {
        const val Tts3Uri = "tts3://"
        fun isTts3Uri(uri: String) = uri.startsWith(Tts3Uri)
        // The prefix itself is not checked; parsing starts Tts3Uri.length characters in. A missing
        // separator, a non-numeric id or owner, or an unknown type value throws
        // IllegalArgumentException.
        fun fromTts3Uri(uri: String): S3Resource {
            var pos = Tts3Uri.length
            val idPos = uri.indexOf(':', pos)
            if (idPos == -1) {
                throw IllegalArgumentException("Invalid uri: $uri")
            }
            val idStr = uri.substring(pos, idPos)
            val id = idStr.toLongOrNull() ?: throw IllegalArgumentException("Invalid id: $idStr")
            pos = idPos + 1
            val userIdPos = uri.indexOf('/', pos)
            if (userIdPos == -1) throw IllegalArgumentException("Invalid uri: $uri")
            val userIdStr = uri.substring(pos, userIdPos)
            val userId = userIdStr.toLongOrNull() ?: throw IllegalArgumentException("Invalid user id: $userIdStr")
            pos = userIdPos + 1
            val typePos = uri.indexOf('/', pos)
            if (typePos == -1) throw IllegalArgumentException("Invalid uri: $uri")
            val typeStr = uri.substring(pos, typePos)
            val type = FileType.fromValue(typeStr) ?: throw IllegalArgumentException("Invalid file type: $typeStr")
            // Repeated slashes after the type segment are skipped, so "t//a/f.jpg" still yields
            // path "a".
            pos = skipSlash(uri, typePos + 1)
            val filenamePos = uri.lastIndexOf('/')
            val path = if (pos >= filenamePos) "" else uri.substring(pos, filenamePos)
            val filename = if (pos >= filenamePos) uri.substring(pos) else uri.substring(filenamePos + 1)
            return S3Resource(AggregateId(id), userId.toId(), type, removeSlashes(path), filename.removeTrailingSlash())
        }

        private fun skipSlash(str: String, pos: Int): Int {
            var pos = pos
            while (pos < str.length && str[pos] == '/') {
                pos++
            }
            return pos
        }

        private fun getFileFullPath(userId: Long, fileType: FileType, path: String, filename: String): String {
            // The separator is added only for a non-empty path, which avoids "7/type//file".
            val path = if (path.isEmpty()) "" else "$path/"
            return normaliseS3Path("$userId/${fileType.value}/$path$filename")
        }

        private fun removeSlashes(path: String) = path.removePrefixSlash().removeTrailingSlash()

        private fun String.removePrefixSlash(): String {
            var pos = 0
            while (pos < this.length && this[pos] == '/') pos++
            return substring(pos)
        }

        private fun String.removeTrailingSlash(): String {
            var pos = this.length - 1
            while (pos >= 0 && this[pos] == '/') pos--
            return substring(0, pos + 1)
        }

        private const val maxS3ObjectNameLength = 1024
        // Truncation to 1024 characters can cut into the filename and its extension.
        private fun normaliseS3Path(path: String): String {
            val fixed = replaceForbiddenSymbolsInS3ObjectName(path)
            return if (fixed.length <= maxS3ObjectNameLength) fixed else fixed.substring(0, maxS3ObjectNameLength)
        }

        private const val s3AllowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!_.()-"
        private val s3AllowedSet = s3AllowedChars.toSet()
        // Each character outside the allowed set, other than '/', becomes the allowed character at
        // index code % 68. Since that index is always in range, many inputs collapse to the same
        // character and the mapping cannot be reversed.
        private fun replaceForbiddenSymbolsInS3ObjectName(objectName: String) : String {
            return objectName.map { char ->
                when {
                    char == '/' -> char
                    char in s3AllowedSet -> char
                    else -> s3AllowedChars.getOrElse(char.code % s3AllowedChars.length) { '_' }
                }
            }.joinToString("")
        }

        // Writes the character code in base 68 using the allowed characters, least significant
        // digit first. Code 0 gives an empty string.
        private fun encodeChar(c: Char) = buildString {
            var n = c.code
            while (n > 0) {
                append(s3AllowedChars[n % s3AllowedChars.length])
                n /= s3AllowedChars.length
            }
        }

        /**
         * Default URL expiration time
         */
        val urlExpiration = 10.minutes

        private const val JpgExt = "jpg"

        // There is no subfolder, and the file is named by DateTimeUtils.dateLabel() with a jpg
        // extension.
        fun userProfilePicture(userId: AggregateId): S3Resource {
            return S3Resource(
                id = FileId.nonExistentId,
                owner = userId,
                type = FileType.Profile,
                path = "",
                filename = "${DateTimeUtils.dateLabel()}.$JpgExt"
            )
        }

        fun entityPictureRegistration(userId: AggregateId, elementInfo: ElementInfo): S3Resource {
            return S3Resource(
                id = FileId.nonExistentId,
                owner = userId,
                type = FileType.ElementMedia,
                path = "${elementInfo.type.name}/${elementInfo.id.tag}/".lowercase(),
                filename = "${DateTimeUtils.dateLabel()}.$JpgExt"
            )
        }

        fun sessionPictureRegistration(userId: AggregateId, session: WorkoutSession): S3Resource {
            return sessionPictureRegistration(userId, session.workoutId.tag, session.datetime)
        }

        fun sessionPictureRegistration(
            userId: AggregateId,
            workoutTag: String,
            workoutStartTime: Instant
        ): S3Resource {
            // An empty workout tag falls back to "undef" so the filename is never just ".jpg".
            val entityName = workoutTag.ifEmpty { "undef" }
            return S3Resource(
                id = FileId.nonExistentId,
                owner = userId,
                type = FileType.SessionMedia,
                path = DateTimeUtils.dateLabel(workoutStartTime),
                filename = "${entityName}.${JpgExt}"
            )
        }

        fun workoutSpotPictureRegistration(userId: AggregateId, workoutSpotId: Long, index: Int): S3Resource {
            return S3Resource(
                id = FileId.nonExistentId,
                owner = userId,
                type = FileType.WorkoutSpots,
                path = workoutSpotId.toString(),
                filename = "${DateTimeUtils.dateLabel()}_p${index}.$JpgExt"
            )
        }

        fun spotEquipmentPictureRegistration(userId: AggregateId, workoutSpotId: Long, equipmentType: Equipment, index: Int): S3Resource {
            // Lowercases the label and strips everything except a-z and 0-9, so "Pull-Up Bar"
            // becomes "pullupbar".
            val equipmentLabel = equipmentType.label.lowercase().replace("[^a-z0-9]".toRegex(), "")
            return S3Resource(
                id = FileId.nonExistentId,
                owner = userId,
                type = FileType.WorkoutSpots,
                path = workoutSpotId.toString(),
                filename = "${DateTimeUtils.dateLabel()}_eq_${equipmentLabel}_${index}.$JpgExt"
            )
        }

        // Prefixes the filename with the new id, so id 42 and "x.jpg" become "42_x.jpg". The
        // constructor reruns init, which recomputes fullPath and fullUri for the new id and owner.
        fun S3Resource.finaliseResource(id: AggregateId, owner: AggregateId): S3Resource {
            return S3Resource(id, owner, type, path, "${id.value}_${filename}")
        }
    }
}
