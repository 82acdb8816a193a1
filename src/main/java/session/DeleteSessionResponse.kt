package session

import Ec.b_2

/**
 * Both fields have no defaults, so both must always be supplied.
 */
data class DeleteSessionResponse(
    @b_2("message")
    val message: String,
    @b_2("success")
    val success: Boolean
)
