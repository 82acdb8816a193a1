// Stand-in for the Facebook SDK's LoginClient (a sign-in service, not rebuilt): a login request and the outcome its
// handler gives it (the result values, or the error).
package com.facebook.login

class LoginClient {
    class Request(@JvmField val applicationId: String) {
        @JvmField var values: android.os.Bundle? = null
        @JvmField var error: String? = null
    }
}
