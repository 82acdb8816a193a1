// Stand-in for WorkManager's Logger (renamed): the served androidx.work.Logger.
package logger

import androidx.work.Logger

class WorkLogger private constructor(private val logger: Logger) {
    fun debug(tag: String, message: String) {
        logger.debug(tag, message)
    }

    companion object {
        @JvmStatic
        fun get(): WorkLogger = WorkLogger(Logger.get())
    }
}
