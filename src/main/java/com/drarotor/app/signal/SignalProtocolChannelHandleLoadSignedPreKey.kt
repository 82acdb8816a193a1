/*
 * Answers a Flutter call by loading the signed pre-key for the integer "id" argument and returning
 * it on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SignalProtocolChannel.loadSignedPreKey(call: MethodCall, result: MethodChannel.Result) {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    // The lookup is called on the calling coroutine's context; only the reply is moved to Main.
    val preKey = signalManager.loadSignedPreKey(id)
    withContext(Dispatchers.Main) {
        result.success(preKey)
    }
}
