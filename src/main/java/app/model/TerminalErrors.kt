package app.model

/** Error codes that end a login: no flow runs after them. */
object TerminalErrors {
    val codes: Array<String> get() = app.onetap.response.ResponseFactory.errorCodes
}
