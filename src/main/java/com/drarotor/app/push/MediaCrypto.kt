package com.drarotor.app.push

import android.util.Base64
import android.util.Log

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * MediaCrypto - AES-256-GCM decryption for encrypted media.
 */
object MediaCrypto {
    /**
     * Tag length 128 bits means the last 16 bytes of encryptedData must be the GCM tag, so input
     * shorter than 16 bytes cannot decrypt.
     */
    private const val TAG = "MediaCrypto"
    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/GCM/NoPadding"
    private const val GCM_TAG_LENGTH_BITS = 128
    
    /**
     * Decrypt encrypted data using SecretKeySpec and GCMParameterSpec.
     * 
     * - Uses exact byte count from base64 (no padding manipulation)
     * - Key must be exactly 32 bytes (AES-256)
     * - IV must be exactly 12 bytes (GCM standard)
     * 
     * @param encryptedData The encrypted media bytes (with GCM tag)
     * @param keyBase64 Base64 encoded 32-byte key (AES-256) - must decode to exactly 32 bytes
     * @param ivBase64 Base64 encoded 12-byte IV - must decode to exactly 12 bytes
     * @return Decrypted media bytes
     * @throws IllegalArgumentException if key/IV sizes are wrong
     * @throws javax.crypto.AEADBadTagException if authentication fails
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Blocking and stateless. Each call builds its own Cipher, so concurrent callers never share
     * cipher state.
     */
    fun decrypt(encryptedData: ByteArray, keyBase64: String, ivBase64: String): ByteArray {
        // Decode key parameters - use exact byte count
        val keyBytes = Base64.decode(keyBase64, Base64.DEFAULT)
        val ivBytes = Base64.decode(ivBase64, Base64.DEFAULT)
        
        // Validate key length (must be 32 bytes for AES-256) - NO PADDING
        if (keyBytes.size != 32) {
            // Without this check SecretKeySpec would also take a 16- or 24-byte key and silently
            // run AES-128 or AES-192.
            throw IllegalArgumentException("Key must be 32 bytes (256 bits), got ${keyBytes.size}")
        }
        
        // Validate IV length (must be 12 bytes for GCM) - NO PADDING
        if (ivBytes.size != 12) {
            // GCMParameterSpec accepts other IV lengths, so only this check pins the IV to 12
            // bytes.
            throw IllegalArgumentException("IV must be 12 bytes (96 bits), got ${ivBytes.size}")
        }
        
        // Create cipher for GCM decryption - use SecretKeySpec with AES
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val secretKey = SecretKeySpec(keyBytes, ALGORITHM)
        // doFinal verifies the tag before returning any plaintext. On mismatch it throws
        // AEADBadTagException and nothing is returned.
        val gcmSpec = GCMParameterSpec(GCM_TAG_LENGTH_BITS, ivBytes)
        
        // Initialize cipher in decrypt mode
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmSpec)
        
        // Decrypt and return - authentication tag is verified automatically
        return cipher.doFinal(encryptedData)
    }
    
    /**
     * Decrypt with error handling - returns null on failure.
     */
    fun decryptSafe(encryptedData: ByteArray, keyBase64: String, ivBase64: String): ByteArray? {
        // Every failure becomes null: bad base64, wrong key or IV size, and tag mismatch alike.
        // Callers cannot tell them apart except through the log.
        return try {
            decrypt(encryptedData, keyBase64, ivBase64)
        } catch (e: Exception) {
            Log.e(TAG, "Media decryption failed", e)
            null
        }
    }
}
