/*
 * Fails the Flutter call as UNTRUSTED_IDENTITY, with the exception text as message and the
 * possibly null key as details.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import org.signal.libsignal.protocol.UntrustedIdentityException

internal fun replyUntrusted(result: MethodChannel.Result, e: UntrustedIdentityException, identityKeyBase64: String?) {
    result.error("UNTRUSTED_IDENTITY", e.toString(), identityKeyBase64)
}
