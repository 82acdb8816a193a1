/*
 * Passes the local identity key pair bytes and registration id from Flutter to signalManager to
 * persist, then replies null on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignalProtocolChannel.persistLocalIdentity(call: MethodCall, result: MethodChannel.Result) {
    val identityKeyPair = call.argument<ByteArray>("identityKeyPair") ?: throw IllegalArgumentException("identityKeyPair is required")
    val registrationId = call.argument<Int>("registrationId") ?: throw IllegalArgumentException("registrationId is required")
    // The key pair is handed on as raw bytes, without parsing here.
    signalManager.persistLocalIdentity(identityKeyPair, registrationId)
    withContext(Dispatchers.Main) {
        // Null only signals completion; no stored value is returned.
        result.success(null)
    }
}
