package app.onetap.response

/**
 * When device fingerprinting runs: never, before an ONETAP response is delivered, or alongside.
 */
enum class DeviceFingerprintMode {
    NONE,
    SYNC,
    ASYNC
}
