// Stand-in for auth.AuthResultCallback, the Firebase Auth plugin's pigeon result (renamed).
package auth

interface AuthResultCallback {
    fun success(result: Any?)

    fun error(error: Throwable)
}
