/*
 * Stores a Kyber prekey record under an integer id through signalManager, then acknowledges the
 * call with a null success.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SignalProtocolChannel.storeKyberPreKey(
    call: MethodCall,
    result: MethodChannel.Result,
) {
    val id = call.argument<Int>("id") ?: throw IllegalArgumentException("id is required")
    val record = call.argument<ByteArray>("record") ?: throw IllegalArgumentException("record is required")
    // A missing flag counts as false, so callers that omit it store the record with isLastResort
    // set to false.
    val isLastResort = call.argument<Boolean>("isLastResort") ?: false
    signalManager.storeKyberPreKey(id = id, record = record, isLastResort = isLastResort)
    withContext(Dispatchers.Main) { result.success(null) }
}
