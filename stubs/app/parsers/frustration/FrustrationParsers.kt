// Stand-in for app.parsers.frustration.FrustrationParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.frustration

import com.google.gson.JsonObject

object FrustrationParsers {
    @JvmStatic
    fun parseActionFrustration(json: JsonObject): JsonObject = json.deepCopy()
}
