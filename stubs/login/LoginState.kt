// Stand-in for login.LoginState, the Prirador SDK's current login ids (renamed): trace and session id, unset until given.
package login

object LoginState {
    @JvmField var traceId: String? = null
    @JvmField var sessionId: String? = null
}
