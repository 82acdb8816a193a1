package app.bridge4

/** The bridge's events; a buffered one waits in its EventBuffer instead of going to Dart at once. */
enum class EventType(val buffered: Boolean) {
    CLEVERTAP_PROFILE_DID_INITIALIZE(false),
    CLEVERTAP_UNKNOWN(false),
}
