/*
 * Wraps a parsed runtime config with its version and provider settings, and computes at
 * construction a lowercase hex SHA-256 digest of the raw text's UTF-8 bytes.
 */
package app.analytics

import java.security.MessageDigest
import java.util.HashMap

class ConfigSnapshot(
    val rawConfig: String,
    val version: Long,
    val cleverTap: CleverTapConfig,
    val webEngage: WebEngageConfig,
) {
    val digest: String = MessageDigest.getInstance("SHA-256")
        .digest(rawConfig.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

    fun matchesCleverTapAccount(profile: HashMap<String, Any?>): Boolean {
        // Always false while CleverTap is disabled; a missing wzrk_acct_id key or a value that
        // does not equal the account id gives false.
        return cleverTap.enabled && profile["wzrk_acct_id"] == cleverTap.accountId
    }

    companion object {
        val moduleNames = "chat common onboarding home profile questions nhie wmlt error"
            .split(" ")
    }
}
