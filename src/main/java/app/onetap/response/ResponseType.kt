package app.onetap.response

/**
 * Kind of a PriradorResponse. ResponseDispatcher branches on the ordinals of ONETAP (0) and
 * INITIATE (1), so the order is kept.
 */
enum class ResponseType {
    ONETAP,
    INITIATE,
    VERIFY,
    OTP_AUTO_READ,
    SDK_READY,
    FAILED,
    FALLBACK_TRIGGERED,
    DELIVERY_STATUS,
    AUTH_TERMINATED,
    AUTO_FLOW_ACTION
}
