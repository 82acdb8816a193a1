/*
 * Answers Flutter's trust check for an identity key: both arguments are required, signalManager
 * makes the decision, and its answer is sent back on the main thread.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handler: isTrustedIdentity(address: Map, identityKey: ByteArray)
 */
internal suspend fun SignalProtocolChannel.isTrustedIdentity(call: MethodCall, result: MethodChannel.Result) {
    // The address is handed to signalManager as an untyped map; its keys are not checked here.
    val addrMap = call.argument<Map<*, *>>("address") ?: throw IllegalArgumentException("address is required")
    val identityKey = call.argument<ByteArray>("identityKey") ?: throw IllegalArgumentException("identityKey is required")
    val trusted = signalManager.isTrustedIdentity(addrMap, identityKey)
    withContext(Dispatchers.Main) { result.success(trusted) }
}
