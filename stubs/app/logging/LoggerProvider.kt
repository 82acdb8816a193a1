// Stand-in for an R8-merged lambda of the Datadog SDK that builds its logger; this logger writes to
// android.util.Log under the tag "Datadog".
package app.logging

import android.util.Log

class LoggerProvider(private val kind: Int) : () -> LoggerProvider.Logger {
    class Logger {
        fun log(priority: Int, message: String?, throwable: Throwable?, attributes: Map<String, Any?>) {
            val text = if (attributes.isEmpty()) message.toString() else "$message $attributes"
            Log.println(priority, "Datadog", if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
        }
    }

    override fun invoke(): Logger = Logger()
}
