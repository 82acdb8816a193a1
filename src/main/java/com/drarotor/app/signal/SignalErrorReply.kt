package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import credential.CredentialDataParser

/** Reports any other exception on the pending call result under the given error code. */
class SignalErrorReply(
    private val result: MethodChannel.Result,
    private val errorCode: String,
    private val e: Exception
) {

    fun reply() {
        // toString gives the exception class name, plus its message when non-null.
        result.error(errorCode, e.toString(), CredentialDataParser.errorDetails(e))
    }
}
