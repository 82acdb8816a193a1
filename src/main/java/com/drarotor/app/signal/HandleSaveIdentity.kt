/*
 * Saves an identity key for an address taken from a Flutter method call and returns to the caller
 * the Boolean that the signal manager reports.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves an identity key
 */
internal suspend fun handleSaveIdentity(
    call: MethodCall,
    channel: SignalProtocolChannel,
    result: MethodChannel.Result
) {
    val addressData = call.argument<Map<*, *>>("address") 
        ?: throw IllegalArgumentException("address is required")
    @Suppress("UNCHECKED_CAST")
    val address = addressData as Map<String, Any?>
    
    // The key arrives as raw bytes, and a missing key throws before the manager sees anything.
    val identityKey = call.argument<ByteArray>("identityKey") 
        ?: throw IllegalArgumentException("identityKey is required")
    
    val isUpdated = channel.signalManager.saveIdentity(address, identityKey)
    withContext(Dispatchers.Main) { result.success(isUpdated) }
}
