/*
 * Immutable device-level record: installation and session ids, platform, SDK and app identity, a
 * free-form deviceInfo map and a string eventId, each tagged with a b_2 key.
 */
package app.event

import Ec.b_2

data class DeviceEvent(
    @b_2("inid")
    val installationId: String,
    @b_2("tsid")
    val sessionId: String,
    @b_2("platform")
    val platform: String,
    @b_2("sdkVersion")
    val sdkVersion: String,
    @b_2("deviceInfo")
    val deviceInfo: Map<String, Any?>,
    @b_2("appVersion")
    val appVersion: String,
    @b_2("appPackageName")
    val appPackageName: String,
    @b_2("eventId")
    val eventId: String,
)
