// Stand-in for app.parsers.user.AccountParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.user

import com.google.gson.JsonObject

object AccountParsers {
    @JvmStatic
    fun parseAccount(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseTab(json: JsonObject): JsonObject = json.deepCopy()
}
