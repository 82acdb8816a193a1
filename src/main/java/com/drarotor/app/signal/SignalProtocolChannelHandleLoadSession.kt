/*
 * Handles a Flutter call that reads the "address" map and returns the session that signalManager
 * loads for it.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignalProtocolChannel.loadSession(call: MethodCall, result: MethodChannel.Result) {
    // A missing address throws before any reply is sent.
    val address = call.argument<Map<String, Any>>("address") ?: throw IllegalArgumentException("address is required")
    val session = signalManager.loadSession(address)
    // Flutter results must be delivered on the main thread
    withContext(Dispatchers.Main) {
        result.success(session)
    }
}
