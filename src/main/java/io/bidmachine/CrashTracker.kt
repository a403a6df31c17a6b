/*
 * Stores a Throwable as a small key=value text file under the app's files directory, and reads
 * such files back as maps. saveCrashToFile writes the session start time, the current time, and
 * messages for the throwable and its cause, one pair per line. crashFiles lists the stored files,
 * and parseCrash turns a file's text into a map using the same '=' delimiter, so the writer and
 * reader must keep matching keys.
 */
package io.bidmachine

import android.content.Context
import java.io.File
import java.io.FileOutputStream

private const val CRASH_DIR_NAME = "bidmachine/crashes"

private const val CRASH_DEFAULT_MESSAGE = "Exception"
private const val CRASH_DEFAULT_EXTENDED_MESSAGE = "Unknown"

private const val CRASH_FILE_KEY_START_MS = "startMs"
private const val CRASH_FILE_KEY_FINISH_MS = "finishMs"
private const val CRASH_FILE_KEY_MESSAGE = "message"
private const val CRASH_FILE_KEY_EXTENDED_MESSAGE = "extendedMessage"
private const val CRASH_FILE_PARAMETER_DELIMITER = '='

private fun Context.crashDir(): File = File(filesDir, CRASH_DIR_NAME)

/**
 * listFiles returns null when the directory is missing or unreadable; that case becomes an empty
 * array.
 */
internal fun Context.crashFiles(): Array<File> = crashDir().listFiles() ?: emptyArray()

/**
 * Lines without '=' are dropped, and a value keeps any later '=' characters; for a repeated key,
 * toMap keeps the last value.
 */
internal fun String.parseCrash(): Map<String, String> = lineSequence().mapNotNull { line ->
    val splitIndex = line.indexOf(CRASH_FILE_PARAMETER_DELIMITER)
    if (splitIndex < 0) {
        return@mapNotNull null
    }
    val key = line.substring(0, splitIndex)
    val value = line.substring(splitIndex + 1)
    key to value
}.toMap()

internal fun Throwable.saveCrashToFile(applicationContext: Context) {
    // Uses the crash directory only if it already exists or can be created
    val crashDir = applicationContext.crashDir()
        .takeIf { com.bumptech.glide.d.m(it) || it.mkdirs() } ?: return
    val sessionStatTime: Long = SessionManager.get().sessionStartTime
    val sessionFinishTime: Long = System.currentTimeMillis()
    // Blank or null messages fall back to the defaults, so the message and extendedMessage keys
    // are never written with an empty value.
    val message: String = toErrorMessage()?.takeIf { !it.isBlank() } ?: CRASH_DEFAULT_MESSAGE
    val cause: String = (cause?.toErrorMessage()?.takeIf { !it.isBlank() } ?: CRASH_DEFAULT_EXTENDED_MESSAGE)
    val crashData = buildString {
        append(CRASH_FILE_KEY_START_MS).append(CRASH_FILE_PARAMETER_DELIMITER).append(sessionStatTime)
        append("\n")
        append(CRASH_FILE_KEY_FINISH_MS).append(CRASH_FILE_PARAMETER_DELIMITER).append(sessionFinishTime)
        append("\n")
        append(CRASH_FILE_KEY_MESSAGE).append(CRASH_FILE_PARAMETER_DELIMITER).append(message)
        append("\n")
        append(CRASH_FILE_KEY_EXTENDED_MESSAGE).append(CRASH_FILE_PARAMETER_DELIMITER).append(cause)
        append("\n")
    }.toByteArray(Charsets.UTF_8)
    // The file name uses the finish time in milliseconds, so two crashes saved in the same
    // millisecond share one file, and the later write replaces the earlier one.
    FileOutputStream(File(crashDir, "crash_${sessionFinishTime}.txt")).use { fos ->
        fos.write(crashData)
    }
}

/**
 * Builds "ClassName: message", or only the class name when the message is null or empty; for
 * example, an IllegalStateException with message "x" gives "java.lang.IllegalStateException: x".
 * Any exception raised while building yields null.
 */
private fun Throwable?.toErrorMessage(): String? {
    return try {
        if (this == null) {
            null
        } else {
            val sb = StringBuilder()
            sb.append(javaClass.name)
            if (!message.isNullOrEmpty()) {
                sb.append(": ").append(message)
            }
            sb.toString()
        }
    } catch (e: Throwable) {
        null
    }
}
