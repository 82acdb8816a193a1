/*
 * Decrypts an incoming message for a platform-channel call and posts the plaintext on the main
 * thread. An UntrustedIdentityException goes to replyUntrusted, along with the sender's identity
 * key when it can be read.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.util.Base64
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.signal.libsignal.protocol.UntrustedIdentityException
import org.signal.libsignal.protocol.message.PreKeySignalMessage

internal suspend fun SignalProtocolChannel.decrypt(call: MethodCall, result: MethodChannel.Result) {
    // All three arguments are read before the try, so a missing one throws
    // IllegalArgumentException out of this function rather than reaching the untrusted-identity
    // handler.
    val type = call.argument<Int>("type") ?: throw IllegalArgumentException("type is required")
    val body = call.argument<ByteArray>("body") ?: throw IllegalArgumentException("body is required")
    val address = call.argument<Map<String, Any?>>("address") ?: throw IllegalArgumentException("address is required")

    try {
        val plaintext = signalManager.decrypt(type, body, address)
        withContext(Dispatchers.Main) { result.success(plaintext) }
    } catch (e: UntrustedIdentityException) {
        Log.e("SignalProtocolChannel", "UntrustedIdentityException during decrypt", e)
        // A PreKey message carries the sender's identity key; it is passed on with the error.
        val remoteIdentityKeyBase64 = arrayOf<String?>(null)
        if (type == 3) { // PreKey message
            try {
                val preKeyMsg = PreKeySignalMessage(body)
                remoteIdentityKeyBase64[0] = Base64.encodeToString(
                    preKeyMsg.identityKey.serialize(),
                    Base64.NO_WRAP,
                )
            } catch (ignored: Exception) {}
        }
        withContext(Dispatchers.Main) { replyUntrusted(result, e, remoteIdentityKeyBase64[0]) }
    }
}
