/*
 * Reads the bundle and address maps from a Flutter method call, passes both to the signal
 * manager's processPreKeyBundle, and then reports success with a null value.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Processes a PreKeyBundle
 */
internal suspend fun handleProcessPreKeyBundle(
    call: MethodCall,
    channel: SignalProtocolChannel,
    result: MethodChannel.Result
) {
    // A missing bundle throws before the address is read, so nothing reaches the manager.
    val bundleData = call.argument<Map<*, *>>("bundle") 
        ?: throw IllegalArgumentException("bundle is required")
    @Suppress("UNCHECKED_CAST")
    val bundle = bundleData as Map<String, Any?>
    
    val addressData = call.argument<Map<*, *>>("address") 
        ?: throw IllegalArgumentException("address is required")
    @Suppress("UNCHECKED_CAST")
    val address = addressData as Map<String, Any?>
    
    channel.signalManager.processPreKeyBundle(bundle, address)
    withContext(Dispatchers.Main) { result.success(null) }
}
