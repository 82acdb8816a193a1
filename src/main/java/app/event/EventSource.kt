package app.event

/** Who an SDK event is between: inside the SDK, app to SDK, or SDK to the backend. */
enum class EventSource {
    SDK,
    CLIENT_TO_SDK,
    SDK_TO_PRIRADOR
}
