// Stand-in for exceptions.RtspException, media3's RtspMediaSource.RtspPlaybackException (renamed).
package exceptions

open class RtspException : java.io.IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
