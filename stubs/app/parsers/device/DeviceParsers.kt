// Stand-in for app.parsers.device.DeviceParsers, renamed Datadog RUM model parsers: a nested object parses to a copy
// of itself, an enum value to its string.
package app.parsers.device

import com.google.gson.JsonObject

object DeviceParsers {
    @JvmStatic
    fun parseDevice(json: JsonObject): JsonObject = json.deepCopy()
}
