// Stand-in for app.parsers.user.UserParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.user

import com.google.gson.JsonObject

object UserParsers {
    @JvmStatic
    fun parseUsr(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseLongTaskAction(json: JsonObject): JsonObject = json.deepCopy()
}
