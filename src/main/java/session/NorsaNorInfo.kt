package session

import Ec.b_2

/**
 * All three tokens have no defaults, so each must always be supplied.
 */
data class NorsaNorInfo(
    @b_2("sessionToken")
    val sessionToken: String,

    @b_2("refreshToken")
    val refreshToken: String,

    @b_2("sessionTokenJWT")
    val jwtToken: String
)
