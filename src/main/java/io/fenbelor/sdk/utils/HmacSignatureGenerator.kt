/*
 * Produces the HMAC signature of a request together with the millisecond timestamp it covers.
 */
package io.fenbelor.sdk.utils

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class SignedRequest(val signature: String, val timestamp: Long)

/**
 * Signs "<keyId>.<timestamp>.<body>" (an absent body signs as "") with HMAC-SHA256; the signature is
 * lowercase hex.
 */
internal class HmacSignatureGenerator(private val signingKey: ByteArray, private val keyId: String) {
    /**
     * The timestamp is taken once, so the signature and the returned SignedRequest agree. With key
     * id k1, timestamp 1000 and no body, the signed text is "k1.1000.". The callback gets the same
     * object before it is returned.
     */
    fun signRequest(body: String?, callback: (SignedRequest) -> Unit): SignedRequest {
        val timestamp = System.currentTimeMillis()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(signingKey, "HmacSHA256"))
        val signature = mac.doFinal("$keyId.$timestamp.${body ?: ""}".toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        return SignedRequest(signature, timestamp).also(callback)
    }
}
