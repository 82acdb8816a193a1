package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import credential.CredentialDataParser

/** Reports a missing Signal Protocol method as an error on the pending call result. */
class SignalMethodNotFoundReply(
    private val result: MethodChannel.Result,
    private val e: NoSuchMethodError
) {

    fun reply() {
        // Code and message are constant; only the third argument varies with the caught
        // NoSuchMethodError.
        result.error(
            "SIGNAL_METHOD_ERROR",
            "Signal Protocol method not found. This may be a build configuration issue.",
            CredentialDataParser.errorDetails(e)
        )
    }
}
