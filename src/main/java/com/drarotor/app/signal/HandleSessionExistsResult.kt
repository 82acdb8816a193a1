package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Delivers the session exists result on the main thread
 */
internal suspend fun handleSessionExistsResult(
    result: MethodChannel.Result,
    exists: Boolean
) {
    // Switches to the main thread so background coroutines can call this directly.
    withContext(Dispatchers.Main) {
        result.success(exists)
    }
}
