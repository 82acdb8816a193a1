package app.onetap.response

/**
 * Login channels. value is the name sent in an intent body; key is the messenger name
 * ServiceHub.parseMessengerType matches. ExternalAuthStarter maps ordinals 1 and 4 to GOOGLE and
 * 2 and 8 to FACEBOOK, so the order is kept.
 */
enum class Channel(val value: String, val key: String) {
    WHATSAPP("WHATSAPP", "WHATSAPP"),
    GMAIL("GMAIL", "GMAIL"),
    FACEBOOK("FACEBOOK", "FACEBOOK"),
    TRUECALLER("TRUE_CALLER", "TRUECALLER"),
    GOOGLE_SDK("GOOGLE_SDK", "GOOGLE_SDK"),
    OTP("OTP", "OTP"),
    EMAIL("EMAIL", "EMAIL"),
    SILENT_AUTH("SILENT_AUTH", "SILENT_AUTH"),
    FACEBOOK_SDK("FACEBOOK_SDK", "FACEBOOK_SDK")
}
