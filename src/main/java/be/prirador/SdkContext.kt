package be.prirador

/** The event SDK's context: its session info (installation and session ids). */
internal object SdkContext {
    val instance: SdkContext get() = this
    val sessionInfo: SessionInfo get() = SessionInfo

    /** The event SDK's scope, where its device events are sent. */
    val scope get() = PriradorSdk.scope
}
