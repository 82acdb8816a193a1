// Stand-in for support.AuthErrors, the Firebase Auth plugin's error mapping (renamed): the errors it replies with.
package support

object AuthErrors {
    @JvmStatic
    fun noCurrentUser(): Throwable = IllegalStateException("NO_CURRENT_USER: No user currently signed in.")

    @JvmStatic
    fun fromException(e: Exception): Throwable = e
}
