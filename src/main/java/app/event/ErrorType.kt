package app.event

/** What kind of failure an SDK event reports. */
enum class ErrorType {
    EXCEPTION,
    INTERNAL
}
