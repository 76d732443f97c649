package com.solvoro.trainer.ui.utils.video

import android.widget.VideoView
import com.solvoro.trainer.ui.utils.TaskRunner
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

class GDriveVideoViewer {

    fun streamVideo(videoView: VideoView, videoId: String) {
        val downloadUrl = " https://drive.google.com/uc?id=${videoId}&export=download"
        val taskRunner = TaskRunner()
        taskRunner.executeAsync(
            { gDriveDownloadUrl(downloadUrl) },
            object : TaskRunner.Callback<String?> {
                override fun onComplete(result: String?) {
                    // A null or empty result leaves the view untouched.
                    if (result.isNullOrEmpty()) {
                        return
                    }
                    videoView.setVideoPath(result)
                    videoView.start()
                }

            }
        )
    }

    @Throws(IOException::class)
    fun gDriveDownloadUrl(gDriveUrl: String): String {
        var inputStream: InputStream? = null

        try {
            val url = URL(gDriveUrl)
            val connection = url.openConnection() as HttpURLConnection
            // Timeouts are in milliseconds: 10 s to read, 15 s to connect.
            connection.readTimeout = 10000
            connection.connectTimeout = 15000
            connection.requestMethod = "GET"
            connection.doInput = true

            connection.connect()
            inputStream = connection.inputStream

            return readIt(inputStream)
        } finally {
            // Closing in finally releases the response stream whether readIt returns or throws.
            inputStream?.close()
        }
    }

    @Throws(IOException::class)
    fun readIt(stream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
        val builder = StringBuilder()

        // Only the first line holding the stream map is kept
        var line = reader.readLine()
        while (line != null) {
            if (line.contains("fmt_stream_map")) {
                builder.append(line + "\n")
                break
            }
            line = reader.readLine()
        }
        reader.close()

        val separator0 = decode(builder.toString())

        // For "a|b|c" the split gives [a, b, c] and b is returned; when no line matched, the empty
        // text yields no fields and "" comes back.
        val separator1 = separator0.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (separator1.size > 1) {
            return separator1[1]
        }

        return ""
    }

    // Replaces \uXXXX escapes with the characters they stand for
    private fun decode(content: String): String {
        val start = content.indexOf("\\u", 0, false)
        val result: String
        if (start > -1) {
            if (start <= (content.length - 6)) {
                val decode = Integer.parseInt(content.substring(start + 2, start + 2 + 4), 16).toChar()
                val before = content.substring(0, start)
                val after = content.substring(start + 6)
                result = decode(before + decode + after)
            } else {
                // The escape is truncated; the content is returned as it is.
                result = content.toString()
            }
        } else {
            result = content
        }
        return result
    }

}
