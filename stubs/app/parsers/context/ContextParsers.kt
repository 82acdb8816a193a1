// Stand-in for app.parsers.context.ContextParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.context

import com.google.gson.JsonObject

object ContextParsers {
    @JvmStatic
    fun parseContext(json: JsonObject): JsonObject = json.deepCopy()
}
