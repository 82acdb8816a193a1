package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import credential.CredentialDataParser

/** Reports a failure of the Signal Protocol native library on the pending call result. */
class SignalNativeErrorReply(
    private val result: MethodChannel.Result,
    private val e: UnsatisfiedLinkError
) {

    fun reply() {
        // The message is constant and omits e's text; e reaches only errorDetails.
        result.error(
            "SIGNAL_NATIVE_ERROR",
            "Signal Protocol native library error.",
            CredentialDataParser.errorDetails(e)
        )
    }
}
