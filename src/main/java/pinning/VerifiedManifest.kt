/*
 * Holds fields parsed from a signature-checked pin payload; isExpired compares the current Unix
 * second with exp.
 */
package pinning

import app.utils.JsonKeyName

data class VerifiedManifest(
    @JsonKeyName("ver") val ver: Int,
    @JsonKeyName("iat") val iat: Long,
    @JsonKeyName("exp") val exp: Long,
    @JsonKeyName("kid") val kid: String?,
    @JsonKeyName("pins") val pins: Map<String, List<String>>,
) {
    fun isExpired(): Boolean =
        (System.currentTimeMillis() / 1000) > this.exp
}
