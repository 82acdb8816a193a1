/*
 * Holds a Play Integrity token alongside its request hash string.
 */
package app.onetap.response

data class PlayIntegrityToken(
    val token: String,
    val requestHash: String,
)
