// Stand-in for app.parsers.tasks.TaskParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.tasks

import com.google.gson.JsonObject

object TaskParsers {
    @JvmStatic
    fun parseCiTest(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseActionLongTask(json: JsonObject): JsonObject = json.deepCopy()
}
