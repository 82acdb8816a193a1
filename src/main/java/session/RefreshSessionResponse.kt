package session

/** Reply of v4/session/refresh: the new session JWT. */
data class RefreshSessionResponse(
    val sessionToken: String?,
    val sessionTokenJWT: String?
)
