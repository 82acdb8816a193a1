/*
 * Saves a session record for an address, given as a map, through signalManager, then answers the
 * method call with null.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.storeSession(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    val address =
        call.argument<Map<*, *>>("address")
            ?: throw IllegalArgumentException("address is required")
    val record = call.argument<ByteArray>("record") ?: throw IllegalArgumentException("record is required")
    signalManager.storeSession(address, record)
    // This line runs only after storeSession returns, so an exception thrown there skips this
    // reply.
    withContext(Dispatchers.Main) { result.success(null) }
}
