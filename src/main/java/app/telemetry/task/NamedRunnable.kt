/*
 * Wraps a Runnable under a name in which NameUtils.pattern matches become underscores, lowercased
 * with Locale.US.
 */
package app.telemetry.task

import java.util.Locale

class NamedRunnable(name: String, val runnable: Runnable) : NamedTask, Runnable {

    val lowerName: String = NameUtils.pattern.replace(name, "_").lowercase(Locale.US)

    override fun getName(): String {
        return lowerName
    }

    override fun run() {
        runnable.run()
    }
}
