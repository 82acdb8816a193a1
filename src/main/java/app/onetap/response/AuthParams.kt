package app.onetap.response

/**
 * Parameters for an external provider SDK sign-in, read from the third-party auth URL.
 */
data class AuthParams(
    val nonce: String,
    val clientId: String,
    val channel: Channel,
    val scopes: List<String>
)
