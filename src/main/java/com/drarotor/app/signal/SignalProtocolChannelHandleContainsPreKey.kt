/*
 * Answers a Flutter call asking whether signalManager holds the pre-key with a given id.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.containsPreKey(
    call: MethodCall,
    result: MethodChannel.Result
) {
    // A missing id throws here, so no lookup or reply happens.
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val manager = signalManager
    val contains = manager.containsPreKey(id)
    withContext(Dispatchers.Main) { result.success(contains) }
}
