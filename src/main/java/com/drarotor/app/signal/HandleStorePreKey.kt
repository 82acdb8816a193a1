/*
 * Saves a prekey record under its integer id through signalManager and replies with null once the
 * store call returns.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.storePreKey(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    // If either argument is missing, the call throws before anything is stored.
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val record = call.argument<ByteArray>("record") ?: throw IllegalArgumentException("record is required")
    signalManager.storePreKey(id, record)
    withContext(Dispatchers.Main) { result.success(null) }
}
