/*
 * Replies null on the main thread without reading any arguments or calling signalManager.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleProcessPreKeyBundle(result: MethodChannel.Result) {
    withContext(Dispatchers.Main) {
        result.success(null)
    }
}
