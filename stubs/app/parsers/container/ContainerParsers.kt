// Stand-in for app.parsers.container.ContainerParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.container

import com.google.gson.JsonObject

object ContainerParsers {
    @JvmStatic
    fun parseContainer(json: JsonObject): JsonObject = json.deepCopy()
}
