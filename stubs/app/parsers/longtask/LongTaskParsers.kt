// Stand-in for app.parsers.longtask.LongTaskParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.longtask

import com.google.gson.JsonObject

object LongTaskParsers {
    @JvmStatic
    fun parseLongTaskDetails(json: JsonObject): JsonObject = json.deepCopy()
}
