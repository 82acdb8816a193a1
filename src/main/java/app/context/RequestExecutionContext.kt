package app.context

/**
 * Information about the execution of a request.
 */
data class RequestExecutionContext(
    /** Attempt number. */
    val attemptNumber: Int,
    /** The previous HTTP response code, if any. */
    val previousResponseCode: Int?
)
