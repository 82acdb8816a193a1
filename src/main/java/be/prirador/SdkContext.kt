package be.prirador

/** The event SDK's context: its session info (installation and session ids). */
internal object SdkContext {
    val instance: SdkContext get() = this
    val sessionInfo: SessionInfo get() = SessionInfo
}
