// Stand-in for the logger of Datadog's file helpers (InternalLogger): writes each message to android.util.Log
// under the tag "Datadog" with its targets (categories, or the persistence code's targets with a lazily
// built message, an optional throwable and properties).
package logging

import android.util.Log
import functions.Invokable

class InternalLogger {
    fun log(level: LogLevel, category: LogCategory, message: () -> String) = log(level, listOf(category), message)

    fun log(level: LogLevel, categories: List<LogCategory>, message: () -> String) {
        Log.println(level.priority, "Datadog", "$categories ${message()}")
    }

    fun log(
        level: LogLevel,
        targets: List<LogTarget>,
        message: Invokable,
        throwable: Throwable? = null,
        onlyOnce: Boolean = false,
        additionalProperties: Map<String, Any?>? = null,
    ) {
        val text = "$targets ${message.invoke()}" + (additionalProperties?.let { " $it" } ?: "")
        Log.println(level.priority, "Datadog", if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    fun log(level: LogLevel, target: LogTarget, message: Invokable, throwable: Throwable? = null) =
        log(level, listOf(target), message, throwable)
}
