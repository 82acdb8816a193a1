/*
 * Removes the prekey named by the call's integer id through the signal manager and replies with
 * null once removal returns.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes a prekey
 */
internal suspend fun handleRemovePreKey(
    call: MethodCall,
    channel: SignalProtocolChannel,
    result: MethodChannel.Result
) {
    // A missing id throws before removal starts.
    val keyId = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    channel.signalManager.removePreKey(keyId)
    withContext(Dispatchers.Main) { result.success(null) }
}
