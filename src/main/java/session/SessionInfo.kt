package session

/** A saved login session, as Gson stores it. */
data class SessionInfo(
    val sessionToken: String,
    val refreshToken: String,
    val sessionTokenJWT: String
)
