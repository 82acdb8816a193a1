// Stand-in for app.parsers.fields.FieldParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.fields

import com.google.gson.JsonObject

object FieldParsers {
    @JvmStatic
    fun parseLongTaskApplication(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseActionError(json: JsonObject): JsonObject = json.deepCopy()
}
