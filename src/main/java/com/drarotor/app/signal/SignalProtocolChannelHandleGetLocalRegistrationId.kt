package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel

/**
 * Sends the local registration ID back to Flutter.
 */
internal fun notifyGetLocalRegistrationId(result: MethodChannel.Result, regId: Int) {
    // Replies directly without switching dispatcher, so call this only on the main thread.
    result.success(regId)
}
