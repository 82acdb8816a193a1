// Stand-in for parsers.DeviceParser and parsers.OsParser, renamed Datadog telemetry model parsers: the
// nested object parses to a copy of itself.
package parsers

import com.google.gson.JsonObject

object DeviceParser {
    @JvmStatic
    fun parse(json: JsonObject): JsonObject = json.deepCopy()
}

object OsParser {
    @JvmStatic
    fun parse(json: JsonObject): JsonObject = json.deepCopy()
}
