// Stand-in for fileutil's renamed Datadog file extensions: file operations that log a SecurityException and give
// the default instead of throwing.
package fileutil

import filesystem.ExistsCheck
import logging.InternalLogger
import logging.LogCategory
import logging.LogLevel
import java.io.File

fun safeCall(file: File, default: Any, logger: InternalLogger, block: (File) -> Any?): Any = try {
    block(file) ?: default
} catch (e: SecurityException) {
    logger.log(LogLevel.ERROR, listOf(LogCategory.MAINTAINER, LogCategory.TELEMETRY)) { "Security exception was thrown for file ${file.path}: $e" }
    default
}

fun existsSafe(file: File, logger: InternalLogger): Boolean = safeCall(file, false, logger, ExistsCheck(0)) as Boolean

fun mkdirsSafe(file: File, logger: InternalLogger): Boolean = safeCall(file, false, logger) { it.mkdirs() } as Boolean

@Suppress("UNCHECKED_CAST")
fun listFilesSafe(file: File, logger: InternalLogger): Array<File>? = try {
    file.listFiles()
} catch (e: SecurityException) {
    logger.log(LogLevel.ERROR, listOf(LogCategory.MAINTAINER, LogCategory.TELEMETRY)) { "Security exception was thrown for file ${file.path}: $e" }
    null
}
