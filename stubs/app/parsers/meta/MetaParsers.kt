// Stand-in for app.parsers.meta.MetaParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.meta

import com.google.gson.JsonObject

object MetaParsers {
    @JvmStatic
    fun parseDd(json: JsonObject): JsonObject = json.deepCopy()
}
