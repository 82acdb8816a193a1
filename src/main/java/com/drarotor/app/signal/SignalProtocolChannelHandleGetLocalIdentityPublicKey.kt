package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel

/**
 * Sends the local identity public key back to Flutter.
 */
internal fun notifyGetLocalIdentityPublicKey(result: MethodChannel.Result, publicKey: ByteArray) {
    // Replies directly with no dispatcher switch, so the caller must already be on the main
    // thread.
    result.success(publicKey)
}
