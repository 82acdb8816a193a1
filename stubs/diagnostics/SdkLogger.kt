// Stand-in for Datadog's InternalLogger (renamed): DEFAULT the logger used before the SDK starts; logs to android.util.Log.
package diagnostics

import android.util.Log

class SdkLogger(private val tag: String) {
    fun log(level: LogLevel, target: LogTarget, message: String, throwable: Throwable?) {
        val priority = when (level) {
            LogLevel.VERBOSE -> Log.VERBOSE
            LogLevel.DEBUG -> Log.DEBUG
            LogLevel.INFO -> Log.INFO
            LogLevel.WARN -> Log.WARN
            LogLevel.ERROR -> Log.ERROR
        }
        Log.println(priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    companion object {
        @JvmField
        val DEFAULT = SdkLogger("Datadog")
    }
}
