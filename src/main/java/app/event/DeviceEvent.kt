/*
 * Immutable device-level record: installation and session ids, platform, SDK and app identity, a
 * free-form deviceInfo map and a string eventId, each tagged with a SerializedName key.
 */
package app.event

import com.google.gson.annotations.SerializedName

data class DeviceEvent(
    @SerializedName("inid")
    val installationId: String,
    @SerializedName("tsid")
    val sessionId: String,
    @SerializedName("platform")
    val platform: String,
    @SerializedName("sdkVersion")
    val sdkVersion: String,
    @SerializedName("deviceInfo")
    val deviceInfo: Map<String, Any?>,
    @SerializedName("appVersion")
    val appVersion: String,
    @SerializedName("appPackageName")
    val appPackageName: String,
    @SerializedName("eventId")
    val eventId: String,
)
