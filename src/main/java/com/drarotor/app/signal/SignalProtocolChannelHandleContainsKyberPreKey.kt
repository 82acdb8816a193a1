/*
 * Answers a Flutter call asking whether signalManager holds the Kyber pre-key with a given id.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.containsKyberPreKey(
    call: MethodCall,
    result: MethodChannel.Result
) {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val manager = signalManager
    val contains = manager.containsKyberPreKey(id)
    // Flutter requires replies to a result on the platform main thread.
    withContext(Dispatchers.Main) { result.success(contains) }
}
