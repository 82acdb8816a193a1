// Stand-in for app.parsers.action.ActionTypeParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.action

import com.google.gson.JsonObject

object ActionTypeParsers {
    @JvmStatic
    fun parseActionType(value: String): String = value
}
