// Stand-in for app.parsers.system.SystemParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.system

import com.google.gson.JsonObject

object SystemParsers {
    @JvmStatic
    fun parseOs(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseActionCrash(json: JsonObject): JsonObject = json.deepCopy()
}
