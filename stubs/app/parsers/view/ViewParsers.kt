// Stand-in for app.parsers.view.ViewParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.view

import com.google.gson.JsonObject

object ViewParsers {
    @JvmStatic
    fun parseLongTaskView(json: JsonObject): JsonObject = json.deepCopy()
}
