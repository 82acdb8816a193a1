/*
 * Maps backend paths to event names by known prefix, then replaces separators.
 */
package endpoints

/**
 * Event names for backend paths: "/v3/lp/user/transaction/intent/abc" gives
 * "api_v3_lp_user_transaction_intent"; the trailing state segment is dropped.
 */
object EndpointNames {
    /**
     * Order matters: "/v4/session" must follow its longer paths, since firstOrNull takes the first
     * match.
     */
    private val known = listOf(
        "/v2/state", "/v3/merchant/config", "/v3/lp/user/transaction/intent",
        "/v3/lp/user/transaction/status", "/v3/lp/user/transaction/otp",
        "/v3/lp/user/transaction/code", "/v3/lp/user/transaction/silent-auth-status",
        "/v3/lp/user/transaction/mfa-sna-status", "/v4/session/refresh",
        "/v4/session/authenticate", "/v4/session"
    )

    fun toLogName(path: String): String {
        // An unknown path is used whole: "/x/y-z/" gives "api_x_y_z".
        val base = known.firstOrNull { path == it || path.startsWith("$it/") } ?: path
        return "api" + base.replace('/', '_').replace('-', '_').trimEnd('_')
    }
}
