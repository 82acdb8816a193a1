// Stand-in for the logger of Datadog's file helpers (InternalLogger): writes each message to android.util.Log
// under the tag "Datadog" with its targets.
package logging

import android.util.Log

class InternalLogger {
    fun log(level: LogLevel, category: LogCategory, message: () -> String) = log(level, listOf(category), message)

    fun log(level: LogLevel, categories: List<LogCategory>, message: () -> String) {
        Log.println(level.priority, "Datadog", "$categories ${message()}")
    }
}
