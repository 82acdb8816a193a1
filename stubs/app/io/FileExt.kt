// Stand-in for app.io.exists, the renamed Datadog safe file check: a SecurityException is logged to the
// internal logger and counts as "does not exist".
package app.io

import functions.Invokable
import java.io.File
import logging.InternalLogger
import logging.LogLevel
import logging.LogTarget

fun File.exists(internalLogger: InternalLogger): Boolean = try {
    exists()
} catch (e: SecurityException) {
    internalLogger.log(LogLevel.ERROR, LogTarget.MAINTAINER, Invokable { "Security exception checking $path" }, e)
    false
}
