// Stand-in for app.telemetry.task.NamedTask and NameUtils, the renamed Datadog named-task interface and the
// pattern of characters its names replace (anything but letters, digits, '.', '-' and '_').
package app.telemetry.task

interface NamedTask {
    fun getName(): String
}

object NameUtils {
    val pattern = Regex("[^a-zA-Z0-9._-]")
}
