package be.prirador

/** The event SDK's context: its session info (installation and session ids) and the scope its work runs in. */
internal object SdkContext {
    val instance: SdkContext get() = this
    val sessionInfo: SessionInfo get() = SessionInfo
    val scope get() = PriradorSdk.scope
}
