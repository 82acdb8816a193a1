package tracking

import be.prirador.SessionInfo

/** Who reports the SDK's stats: the SDK itself ([sourceInfo]) inside the host app ([clientInfo]). */
object TrackingContext {
    val sourceInfo: Map<String, Any?>
        get() = mapOf("platform" to "android", "installationId" to SessionInfo.installationId, "sessionId" to SessionInfo.sessionId)

    val clientInfo: Map<String, Any?>
        get() = mapOf("packageName" to SessionInfo.packageName, "appVersion" to SessionInfo.appVersion)
}
