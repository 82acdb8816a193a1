package app.onetap.response

/**
 * A sign-in to start through an external provider SDK (ExternalAuthStarter).
 */
class AuthRequest(val channel: Channel, private val params: AuthParams?) {
    fun payload(): Any? = params
}
