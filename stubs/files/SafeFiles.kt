// Stand-in for Datadog's safe file check (renamed): a SecurityException is logged and counts as "does not exist".
package files

import app.logging.InternalLogger
import functions.Invokable
import logmodel.LogLevel
import logmodel.LogTarget
import java.io.File

object SafeFiles {
    @JvmStatic
    fun existsSafe(file: File, logger: InternalLogger): Boolean = try {
        file.exists()
    } catch (e: SecurityException) {
        logger.log(LogLevel.ERROR, LogTarget.MAINTAINER, Invokable { "Security exception checking ${file.path}" }, e, false, null)
        false
    }
}
