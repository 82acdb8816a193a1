package pinning

/** What the pinning interceptor does after a pin mismatch. */
enum class RefreshAction {
    RETRY_WITH_NEW_PINS,
    FAIL_CLOSED
}
