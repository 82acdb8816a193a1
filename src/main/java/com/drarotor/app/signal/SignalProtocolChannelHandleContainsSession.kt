/*
 * Answers a Flutter call asking whether signalManager holds a session for the address map sent in
 * the call.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.containsSession(
    call: MethodCall,
    result: MethodChannel.Result
) {
    val addressMap = call.argument<Map<String, Any>>("address") ?: throw IllegalArgumentException("address is required")
    val manager = signalManager
    val contains = manager.containsSession(addressMap)
    // Replies on the main thread, as Flutter requires.
    withContext(Dispatchers.Main) { result.success(contains) }
}
