// Stand-in for app.parsers.enums.EnumParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.enums

import com.google.gson.JsonObject

object EnumParsers {
    @JvmStatic
    fun parseLongTaskSource(value: String): String = value

    @JvmStatic
    fun parseSessionPrecondition(value: String): String = value
}
