// Stand-in for app.parsers.user.SyntheticsParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.user

import com.google.gson.JsonObject

object SyntheticsParsers {
    @JvmStatic
    fun parseSynthetics(json: JsonObject): JsonObject = json.deepCopy()
}
