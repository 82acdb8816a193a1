package session

import Ec.b_2

/**
 * Its token has no default, so it must always be supplied.
 */
data class AuthenticateSessionResponse(
    @b_2("sessionTokenJWT")
    val sessionTokenJWT: String
)
