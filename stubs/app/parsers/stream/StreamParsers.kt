// Stand-in for app.parsers.stream.StreamParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.stream

import com.google.gson.JsonObject

object StreamParsers {
    @JvmStatic
    fun parseStream(json: JsonObject): JsonObject = json.deepCopy()
}
