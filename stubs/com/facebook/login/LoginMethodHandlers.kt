// Stand-in for the Facebook SDK's custom-tab and native-app login handlers under their R8 member names (a sign-in
// service, not rebuilt): i checks the returned values (an "error" value fails), n/o give the request its outcome.
package com.facebook.login

import android.os.Bundle
import facebookcore.SdkException

private fun check(values: Bundle) {
    val error = values.getString("error") ?: return
    throw SdkException(values.getString("error_message") ?: error)
}

class CustomTabLoginMethodHandler {
    fun i(request: LoginClient.Request, values: Bundle) = check(values)

    fun n(request: LoginClient.Request, values: Bundle?, error: SdkException?) {
        request.values = values
        request.error = error?.message
    }
}

class NativeAppLoginMethodHandler {
    fun i(request: LoginClient.Request, extras: Bundle) = check(extras)

    fun o(request: LoginClient.Request, extras: Bundle) {
        request.values = extras
    }

    fun n(request: LoginClient.Request, errorCode: String?, errorType: String?, message: String?) {
        request.error = listOfNotNull(errorCode, errorType, message).joinToString(": ")
    }
}
