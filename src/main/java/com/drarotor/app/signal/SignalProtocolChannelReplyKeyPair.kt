/*
 * Answers the channel call with the given key-pair bytes as its success value.
 */
package com.drarotor.app.signal

import io.flutter.plugin.common.MethodChannel

internal fun notifyGenerateIdentityKeyPair(result: MethodChannel.Result, keyPair: ByteArray) {
    result.success(keyPair)
}
