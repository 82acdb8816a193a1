package session

/**
 * Session state of a logged-in user.
 *
 * @property jwtToken the JWT of the session.
 */
data class Active(
    val jwtToken: String
) : SessionState()
