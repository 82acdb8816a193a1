/*
 * Parses a debug log JSON object into a TelemetryPayload and derives the type and identity of
 * TelemetryEvent objects. toEventId takes the type for every branch from toEventType, which throws
 * for any event outside the five handled subclasses. logLevelSeverity maps log level strings onto
 * android.util.Log priorities.
 */
package app.telemetry.event

import android.util.Log as AndroidLog
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import events.ApiUsageEvent
import events.ConfigurationEvent
import events.DebugEvent
import events.ErrorEvent
import events.MetricEvent
import events.TelemetryEvent
import model.TelemetryPayload
import parsers.DeviceParser
import parsers.OsParser

object TelemetryParser {

    /**
     * "device" and "os" are optional, while "status" and "message" are required. "type" must be
     * absent or "log", and "status" must be "debug". A failed check or missing field becomes a
     * JsonParseException; for example, a "status" of "info" fails check with
     * IllegalStateException. Extra properties keep their raw JsonElement values.
     */
    @JvmStatic
    fun parseLog(json: JsonObject): TelemetryPayload {
        try {
            val deviceMap = json.get("device")?.let { DeviceParser.parse(it.asJsonObject) }
            val osMap = json.get("os")?.let { OsParser.parse(it.asJsonObject) }

            val eventType = json.get("type")?.asString
            val serviceName = json.get("status").asString
            val logMessage = json.get("message").asString
            // Keeps every property that is not one of the reserved keys
            val logAdditionalProperties = json.entrySet()
                .filterNot { it.key in TelemetryPayload.reservedKeys }
                .associate { it.key to it.value }

            check(eventType == null || eventType == "log") { "Check failed." }
            check(serviceName == "debug") { "Check failed." }

            return TelemetryPayload(
                deviceMap,
                osMap,
                logMessage!!,
                logAdditionalProperties
            )
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e);
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e);
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Telemetry", e);
        }
    }

    @JvmStatic
    fun TelemetryEvent.toEventId(): TelemetryEventId {
        return when (this) {
            is ErrorEvent -> TelemetryEventId(
                type = toEventType(),
                message = this.message,
                kind = this.errorClassName ?: this.throwable?.javaClass?.canonicalName
                ?: this.throwable?.javaClass?.simpleName
            )

            is DebugEvent -> TelemetryEventId(
                type = toEventType(),
                message = this.message,
                kind = null
            )

            else -> TelemetryEventId(
                type = toEventType(),
                message = "",
                kind = null
            )
        }
    }

    /**
     * Several levels collapse onto one priority: emergency, alert and critical become ASSERT, and
     * notice becomes WARN. Unknown strings such as "LogLevel.trace" map to INFO.
     */
    @JvmStatic
    fun logLevelSeverity(logLevel: String): Int {
        return when (logLevel) {
            "LogLevel.emergency" -> AndroidLog.ASSERT
            "LogLevel.alert" -> AndroidLog.ASSERT
            "LogLevel.critical" -> AndroidLog.ASSERT
            "LogLevel.error" -> AndroidLog.ERROR
            "LogLevel.warning" -> AndroidLog.WARN
            "LogLevel.notice" -> AndroidLog.WARN
            "LogLevel.info" -> AndroidLog.INFO
            "LogLevel.debug" -> AndroidLog.DEBUG
            else -> AndroidLog.INFO
        }
    }

    @JvmStatic
    fun TelemetryEvent.toEventType(): TelemetryEventType {
        return when (this) {
            is DebugEvent -> TelemetryEventType.DEBUG
            is ErrorEvent -> TelemetryEventType.ERROR
            is ConfigurationEvent -> TelemetryEventType.CONFIGURATION
            is MetricEvent -> TelemetryEventType.METRIC
            is ApiUsageEvent -> TelemetryEventType.API_USAGE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
