/*
 * Writes log lines to logcat and to one file in the app's private files directory. Each public
 * entry point reads the calling frame and thread id from the current thread's stack, passes text
 * to logCat, then formats a timestamped line for appendLine. appendLine opens the file in append
 * mode for each line, under a lock. The entry points that take a level first ask
 * ApplicationInfo.needLog and return early when it refuses. Until init runs, only logcat receives
 * output, and the file is emptied once it grows past sizeLimit.
 */
package com.solvoro.trainer.model.utils.log

import android.content.Context
import android.util.Log
import com.solvoro.trainer.model.log.LogLevel
import com.solvoro.trainer.model.state.ApplicationInfo
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

object FileLogger {

    /**
     * Compared with File.length() in bytes (10,485,760), so a file one byte over this is emptied
     * before the next write.
     */
    private const val sizeLimit = 10 * 1024 * 1024  // 10 MB
    private const val tag = "TelmeTo.log"
    private const val LogFileName = "TelmeTo.log"

    /**
     * Timestamps hold only the time of day with milliseconds, e.g. 09:05:07.042, using a 12-hour
     * hour field and no date.
     */
    private val dateFormat = SimpleDateFormat("hh:mm:ss.SSS", Locale.getDefault())
    /**
     * Null until init runs; while null, getLogFile returns null and appendLine skips the file, but
     * logcat output still happens.
     */
    private var file: File? = null


    /**
     * Only records the path; the file itself is created lazily by getLogFile on the first append.
     */
    fun init(context: Context) {
        file = File(context.filesDir, LogFileName)
    }


    /**
     * Not gated by needLog, so it always writes. Example file line: 09:05:07.042| 12: Foo.bar at
     * 42, where 12 is the thread id.
     */
    fun logCall() {
        val callingMethodInfo = getCallingMethodInfo1()

        logCat(LogLevel.Debug, callingMethodInfo)

        val logMessage = "${dateFormat.format(Date())}| $callingMethodInfo"
        appendLine(logMessage)
    }

    /**
     * Same line as logCall(), but the level's shortName sits between the timestamp and the caller.
     */
    fun logCall(logLevel: LogLevel) {
        if (!ApplicationInfo.needLog(logLevel)) return

        val callingMethodInfo = getCallingMethodInfo1()

        logCat(logLevel, callingMethodInfo)

        val logMessage = "${dateFormat.format(Date())}|${logLevel.shortName()}| $callingMethodInfo"
        appendLine(logMessage)
    }

    fun logCallDetailed(logLevel: LogLevel) {
        if (!ApplicationInfo.needLog(logLevel)) return

        val stackTrace = getCallStack1()

        logCat(logLevel, stackTrace)

        val logMessage = "${dateFormat.format(Date())}| $stackTrace"
        appendLine(logMessage)
    }

    /**
     * Always logged at Error without the needLog check, and also printed to standard error. The
     * text is '| Exception! |' and the message, then a tab and the full trace on the next line.
     */
    fun log(tr: Throwable) {
        tr.printStackTrace()
        val logMessage = "| Exception! | ${tr.message}\n\t${Log.getStackTraceString(tr)}"
        logMessageInternal(LogLevel.Error, logMessage)
    }

    fun logMessage(message: String, vararg args: Any?) {
        val callingMethodInfo = getCallingMethodInfo1()
        // Uses String.format with the default locale, so a format string that doesn't match args
        // throws before anything is logged.
        val formattedMessage = String.format(message, *args)
        val logMessage = "$callingMethodInfo| $formattedMessage"

        logCat(LogLevel.Debug, message)

        appendLine("${dateFormat.format(Date())}| $logMessage")
    }

    fun logMessage(message: String) {
        val callingMethodInfo = getCallingMethodInfo1()
        val logMessage = "$callingMethodInfo| $message"

        logCat(LogLevel.Debug, message)

        appendLine("${dateFormat.format(Date())}| $logMessage")
    }

    fun log(level: LogLevel, message: String) {
        if (!ApplicationInfo.needLog(level)) return

        logMessageInternal(level, message)
    }

    fun log(level: LogLevel, message: String, vararg args: Any?) {
        if (!ApplicationInfo.needLog(level)) return

        // Formatting runs only after needLog passes, so filtered-out calls skip it.
        val formattedMessage = String.format(message, *args)
        logMessageInternal(level, formattedMessage)
    }

    /**
     * Shared by log(tr) and both log(level, ...) overloads. It adds one frame between the public
     * method and the stack read, so it uses getCallingMethodInfo2. File line:
     * timestamp|<shortName>| <thread>: <caller>| message.
     */
    private fun logMessageInternal(logLevel: LogLevel, message: String) {
        val methodInfo = getCallingMethodInfo2()
        val logMessage = logLevel.shortName() + "| " + methodInfo + "| " + message

        logCat(logLevel, message)

        appendLine("${dateFormat.format(Date())}|$logMessage")
    }

    private fun logCat(logLevel: LogLevel, message: String) {
        when (logLevel) {
            LogLevel.Verbose -> Log.v(tag, message)
            LogLevel.Debug -> Log.d(tag, message)
            LogLevel.Info -> Log.i(tag, message)
            LogLevel.Warn -> Log.w(tag, message)
            LogLevel.Error -> Log.e(tag, message)
            else -> Log.d(tag, message)
        }
    }

    /**
     * Index 4 skips the runtime's own stack-trace frames, this helper and the public logger
     * method, landing on the logger's caller. This only holds when a public entry point calls this
     * helper directly; any extra layer shifts the result by one frame.
     */
    private fun getCallingMethodInfo1(): String {
        val stackTrace = Thread.currentThread().stackTrace

        // frame of the method that called the logger
        val methodIndex = 4

        val traceElement = stackTrace[methodIndex]
        val callingMethodString = getStackTraceString(traceElement)

        val threadId = Thread.currentThread().id
        return "$threadId: $callingMethodString"
    }

    /**
     * logMessageInternal sits between the public method and this helper, so index 5 again lands on
     * the logger's caller.
     */
    private fun getCallingMethodInfo2(): String {
        val stackTrace = Thread.currentThread().stackTrace

        // one frame deeper, for calls routed through logMessageInternal
        val methodIndex = 5

        val traceElement = stackTrace[methodIndex]
        val callingMethodString = getStackTraceString(traceElement)

        val threadId = Thread.currentThread().id
        return "$threadId: $callingMethodString"
    }

    /**
     * Lists the frames at indices 4 up to 19 after the caller header. Example: a 12-frame stack
     * gives indices 4 through 11; a 50-frame stack is cut at 16 lines.
     */
    private fun getCallStack1(): String {
        val stackTrace = Thread.currentThread().stackTrace

        // frame of the method that called the logger
        val methodIndex = 4

        val traceElement = stackTrace[methodIndex]
        val callingMethodString = getStackTraceString(traceElement)

        val stringBuilder = StringBuilder(callingMethodString)
        val maxStackDepthToLog = 20
        for (i in methodIndex until min(stackTrace.size, maxStackDepthToLog)) {
            val traceElement = stackTrace[i]
            stringBuilder.append("\n").append("\t\t").append(getStackTraceString(traceElement))
        }

        val threadId = Thread.currentThread().id
        return "$threadId: $stringBuilder"
    }

    private fun getCallStack2(): String {
        val stackTrace = Thread.currentThread().stackTrace

        // the listed frames start one below the first frame
        val methodIndex = 5

        val traceElement = stackTrace[methodIndex - 1]
        val callingMethodString = getStackTraceString(traceElement)

        val stringBuilder = StringBuilder(callingMethodString)
        val maxStackDepthToLog = 20
        for (i in methodIndex until min(stackTrace.size, maxStackDepthToLog)) {
            val traceElement = stackTrace[i]
            stringBuilder.append("\n").append("\t\t").append(getStackTraceString(traceElement))
        }

        val threadId = Thread.currentThread().id
        return "$threadId: $stringBuilder"
    }

    /**
     * Produces Class.method at line, e.g. Foo.bar at 42; the runtime reports a negative line
     * number when it has none.
     */
    private fun getStackTraceString(traceElement: StackTraceElement): String {
        val className = traceElement.className
        val methodName = traceElement.methodName
        val lineNumber = traceElement.lineNumber
        return "$className.$methodName at $lineNumber"
    }

    private fun appendLine(message: String) {
        if (getLogFile() == null) return

        try {
            // Locks on the tag string's monitor so concurrent appendLine calls write one at a time
            // and lines don't interleave.
            synchronized(tag) {
                // getLogFile runs again inside the lock, so the size check and any emptying happen
                // right before this write.
                val fileOutputStream = FileOutputStream(getLogFile()!!, true)
                val outputStreamWriter = OutputStreamWriter(fileOutputStream)
                val bufferedWriter = BufferedWriter(outputStreamWriter)

                // trimIndent drops the template's blank first and last lines, so a single-line
                // message is written with exactly one line break after it.
                bufferedWriter.write(
                    """
                    ${message}
                    
                    """.trimIndent()
                )

                bufferedWriter.close()
            }
        }
        catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    /**
     * Returns null when init hasn't run or the file can't be created or checked.
     */
    private fun getLogFile(): File? {
        val logFile = file ?: return null

        try {
            if (logFile.exists()) {
                emptyFileIfLimitReached(logFile)
            }

            // createNewFile returns false when the file already exists, so the exists check
            // separates that normal case from a real failure.
            if (!logFile.createNewFile() && !logFile.exists()) {
                return null
            }
        }
        catch (exception: IOException) {
            exception.printStackTrace()
            return null
        }

        return logFile
    }

    /**
     * Deletes and recreates the file, which discards the whole log. Failures are only printed, and
     * getLogFile's later checks decide whether the file is usable.
     */
    private fun emptyFileIfLimitReached(logFile: File) {
        if (logFile.length() > sizeLimit) {
            try {
                logFile.delete()
                logFile.createNewFile()
            }
            catch (exception: IOException) {
                exception.printStackTrace()
            }
        }
    }
}
