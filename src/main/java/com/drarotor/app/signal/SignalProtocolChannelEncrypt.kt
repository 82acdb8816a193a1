/*
 * Encrypts a message for an address sent over the channel and returns what signalManager.encrypt
 * produces as the call's success value, on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.encrypt(call: MethodCall, result: MethodChannel.Result) {
    val message = call.argument<ByteArray>("message") ?: throw IllegalArgumentException("message is required")
    val address = call.argument<Map<String, Any?>>("address") ?: throw IllegalArgumentException("address is required")

    // Exceptions from encrypt are not caught here and leave this function.
    val encrypted = signalManager.encrypt(message, address)
    withContext(Dispatchers.Main) { result.success(encrypted) }
}
