/*
 * Saves a signed prekey record keyed by integer id through signalManager, then replies with null
 * on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.storeSignedPreKey(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    // A missing id or record throws IllegalArgumentException before signalManager is called.
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val record = call.argument<ByteArray>("record") ?: throw IllegalArgumentException("record is required")
    signalManager.storeSignedPreKey(id, record)
    withContext(Dispatchers.Main) { result.success(null) }
}
