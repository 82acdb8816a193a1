/*
 * Removes the signed prekey named by the call's integer id via the signal manager, then replies
 * with null on the main dispatcher.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Removes a signed prekey
 */
internal suspend fun handleRemoveSignedPreKey(
    call: MethodCall,
    channel: SignalProtocolChannel,
    result: MethodChannel.Result
) {
    val keyId = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    channel.signalManager.removeSignedPreKey(keyId)
    // Success is sent only after removal returns.
    withContext(Dispatchers.Main) { result.success(null) }
}
