/*
 * Removes the Kyber prekey whose integer id the Flutter call carries, then replies with null on
 * the main dispatcher.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes a Kyber prekey
 */
internal suspend fun handleRemoveKyberPreKey(
    call: MethodCall,
    channel: SignalProtocolChannel,
    result: MethodChannel.Result
) {
    // A missing id throws before the manager is called.
    val keyId = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    channel.signalManager.removeKyberPreKey(keyId)
    withContext(Dispatchers.Main) { result.success(null) }
}
