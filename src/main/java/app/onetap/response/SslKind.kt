package app.onetap.response

/**
 * Whether a PriradorV2Manager pins the backend's certificates.
 */
sealed interface SslKind

object SslKindNone : SslKind

object SslKindPinned : SslKind
