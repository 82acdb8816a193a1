/*
 * Deletes the stored session for an address sent over the channel, then answers the call with null
 * on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.deleteSession(call: MethodCall, result: MethodChannel.Result) {
    // A missing address throws before anything is deleted.
    val address = call.argument<Map<String, Any?>>("address") ?: throw IllegalArgumentException("address is required")
    signalManager.deleteSession(address)
    withContext(Dispatchers.Main) { result.success(null) }
}
