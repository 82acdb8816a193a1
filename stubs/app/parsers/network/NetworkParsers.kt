// Stand-in for app.parsers.network.NetworkParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.network

import com.google.gson.JsonObject

object NetworkParsers {
    @JvmStatic
    fun parseConnectivity(json: JsonObject): JsonObject = json.deepCopy()

    @JvmStatic
    fun parseActionResource(json: JsonObject): JsonObject = json.deepCopy()
}
