package com.drarotor.app.signal

import af.u_2

internal fun notifyGenerateIdentityKeyPair(result: u_2, keyPair: ByteArray) {
    // Sends the bytes unchanged and does not switch to Main itself.
    result.success(keyPair)
}
