// Stand-in for model.TelemetryPayload, the renamed Datadog telemetry log payload; reservedKeys are the
// keys it reads itself, kept out of the additional properties.
package model

import com.google.gson.JsonObject

class TelemetryPayload(
    val device: JsonObject?,
    val os: JsonObject?,
    val message: String,
    val additionalProperties: Map<String, Any?>,
) {
    companion object {
        val reservedKeys = setOf("device", "os", "type", "status", "message")
    }
}
