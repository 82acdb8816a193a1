/*
 * Reports over the method channel whether signalManager holds a session for the address map
 * carried in the call.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.sessionExists(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    val address =
        call.argument<Map<*, *>>("address")
            ?: throw IllegalArgumentException("address is required")
    val exists = signalManager.sessionExists(address)
    // The reply is posted on the main thread, because Flutter expects method-channel results
    // there.
    withContext(Dispatchers.Main) { result.success(exists) }
}
