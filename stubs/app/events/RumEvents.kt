// Stand-in for app.events.*, the renamed Datadog RUM event model classes the parsers build (nested objects
// are held as the parsed JSON objects, enum values as their strings).
package app.events

import com.google.gson.JsonObject

data class Configuration(
    val startSessionReplayRecordingManually: Boolean?,
    val sessionSampleRate: Number,
    val sessionReplaySampleRate: Number?,
    val profilingSampleRate: Number?,
    val traceSampleRate: Number?,
    val remoteConfigurationId: String?,
    val sessionReplayExperimentalFeatures: List<String>?,
)

data class DdSession(val plan: String?, val sessionPrecondition: String?)

data class EventApplication(val id: String, val currentLocale: String?)

data class ViewApplication(val id: String, val currentLocale: String?)

data class InForegroundPeriod(val start: Long, val duration: Long)

data class LcpSubParts(val loadDelay: Long, val loadTime: Long, val renderDelay: Long)

data class Os(val name: String, val version: String, val build: String?, val versionMajor: String)

data class StringValue(val value: String)

data class Viewport(val width: Number, val height: Number)

data class ActionEventAction(
    val type: String,
    val id: String?,
    val loadingTime: Long?,
    val target: JsonObject?,
    val frustration: JsonObject?,
    val error: JsonObject?,
    val crash: JsonObject?,
    val longTask: JsonObject?,
    val resource: JsonObject?,
)

/**
 * Unlike the data classes Datadog generates for its RUM events, these have no toJson or fromJson;
 * they only hold the fields a parser fills in.
 */
data class LongTaskEvent(
    val date: Long,
    val application: JsonObject,
    val service: String?,
    val version: String?,
    val buildVersion: String?,
    val buildId: String?,
    val ddtags: String?,
    val session: JsonObject,
    val source: String?,
    val view: JsonObject,
    val usr: JsonObject?,
    val account: JsonObject?,
    val tab: JsonObject?,
    val connectivity: JsonObject?,
    val display: JsonObject?,
    val synthetics: JsonObject?,
    val ciTest: JsonObject?,
    val os: JsonObject?,
    val device: JsonObject?,
    val dd: JsonObject,
    val context: JsonObject?,
    val stream: JsonObject?,
    val action: JsonObject?,
    val container: JsonObject?,
    val longTask: JsonObject,
)
