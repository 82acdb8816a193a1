/*
 * Answers a Flutter call asking whether signalManager holds the signed pre-key with a given id.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.containsSignedPreKey(
    call: MethodCall,
    result: MethodChannel.Result
) {
    // An absent id throws IllegalArgumentException before the lookup.
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val manager = signalManager
    val contains = manager.containsSignedPreKey(id)
    withContext(Dispatchers.Main) { result.success(contains) }
}
