// Stand-in for authorization.SignInErrorCode, the renamed google_sign_in plugin error codes.
package authorization

enum class SignInErrorCode { UNAUTHORIZED, NO_ACTIVITY, PENDING_INTENT_EXCEPTION }
