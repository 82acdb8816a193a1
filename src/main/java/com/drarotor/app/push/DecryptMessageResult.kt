/*
 * Runs a Signal Protocol decryption on the IO dispatcher and turns the outcome into a
 * DecryptionResult. A success carries the plaintext as UTF-8 text, and any exception becomes a
 * PROTOCOL_ERROR carrying the exception's message.
 */
package com.drarotor.app.push

import android.util.Log
import com.drarotor.app.signal.SignalProtocolManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wrapper around SignalProtocolManager.decrypt() that returns a typed result.
 */
internal suspend fun decryptMessageResult(
    manager: SignalProtocolManager,
    messageType: Int,
    ciphertext: ByteArray?,
    addressMap: Map<String, Any>,
    senderId: String
): FcmMessageProcessor.DecryptionResult = withContext(Dispatchers.IO) {
    try {
        // A null ciphertext throws at the non-null assertion here, so the catch below reports it
        // as a PROTOCOL_ERROR like any other decrypt failure.
        val plaintext = manager.decrypt(messageType, ciphertext!!, addressMap)
        FcmMessageProcessor.DecryptionResult.Success(String(plaintext, Charsets.UTF_8))
    } catch (e: Exception) {
        Log.e("FcmMessageProcessor", "Signal Protocol decryption failed for sender $senderId", e)
        FcmMessageProcessor.DecryptionResult.Error(
            FcmMessageProcessor.DecryptionError.PROTOCOL_ERROR,
            e.message ?: "Unknown decryption error"
        )
    }
}
