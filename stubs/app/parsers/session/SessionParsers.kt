// Stand-in for app.parsers.session.SessionParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.session

import com.google.gson.JsonObject

object SessionParsers {
    @JvmStatic
    fun parseLongTaskSession(json: JsonObject): JsonObject = json.deepCopy()
}
