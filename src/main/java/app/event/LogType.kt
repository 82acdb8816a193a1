package app.event

/** Whether an SDK event records a request or its response. */
enum class LogType {
    REQUEST,
    RESPONSE
}
