/*
 * Handles a Flutter call that marks a Kyber pre-key as used, keyed by its id, the signed pre-key
 * id and the session base key, then replies null on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.signal.libsignal.protocol.ecc.ECPublicKey

suspend fun SignalProtocolChannel.markKyberPreKeyUsed(call: MethodCall, result: MethodChannel.Result) {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val signedPreKeyId = call.argument<Int>("signedPreKeyId") ?: throw IllegalArgumentException("signedPreKeyId is required")
    // All three arguments are required; the first missing one throws and no reply is sent.
    val sessionBaseKey = call.argument<ByteArray>("sessionBaseKey") ?: throw IllegalArgumentException("sessionBaseKey is required")
    // Raw bytes become an EC public key here, so malformed bytes fail before signalManager is
    // called.
    val baseKey = ECPublicKey(sessionBaseKey)
    signalManager.markKyberPreKeyUsed(id, signedPreKeyId, baseKey)
    withContext(Dispatchers.Main) {
        result.success(null)
    }
}
