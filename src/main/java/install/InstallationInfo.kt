package install

/** The installation id (kept across starts) and this start's session id. */
object InstallationInfo {
    val installId: String get() = be.prirador.SessionInfo.installationId
    val deviceId: String get() = be.prirador.SessionInfo.sessionId
}
