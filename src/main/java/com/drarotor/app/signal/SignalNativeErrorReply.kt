package com.drarotor.app.signal

import af.u_2
import credential.CredentialDataParser

/** Reports a failure of the Signal Protocol native library on the pending call result. */
class SignalNativeErrorReply(
    private val result: u_2,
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
