/*
 * Loads a Kyber pre-key record by numeric id through signalManager and sends whatever it returns
 * to Flutter on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler: loadKyberPreKey(id: Int)
 */
internal suspend fun SignalProtocolChannel.loadKyberPreKey(call: MethodCall, result: MethodChannel.Result) {
    // A missing id throws before any lookup.
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val record = signalManager.loadKyberPreKey(id)
    withContext(Dispatchers.Main) { result.success(record) }
}
