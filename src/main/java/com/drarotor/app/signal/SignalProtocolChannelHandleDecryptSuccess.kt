/*
 * Sends the decrypted bytes back to Flutter as a successful result.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel

internal fun handleDecryptSuccess(result: MethodChannel.Result, decrypted: ByteArray) {
    result.success(decrypted)
}
