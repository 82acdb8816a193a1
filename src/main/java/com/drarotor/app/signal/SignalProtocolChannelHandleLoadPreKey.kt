/*
 * Loads an ordinary pre-key record by id from signalManager and sends it to Flutter, switching to
 * the main thread only for the reply.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler: loadPreKey(id: Int)
 */
internal suspend fun SignalProtocolChannel.loadPreKey(call: MethodCall, result: MethodChannel.Result) {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val record = signalManager.loadPreKey(id)
    // Flutter channel replies must be made on the platform main thread.
    withContext(Dispatchers.Main) { result.success(record) }
}
