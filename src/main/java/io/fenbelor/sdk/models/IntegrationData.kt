package io.fenbelor.sdk.models

/**
 * Ids of the host app's other analytics integrations, sent to api/client/integrations.
 */
data class IntegrationData(
    val clevertap_id: String? = null,
) {
    // Only ids that are set are sent.
    fun toMap(): Map<String, Any> = buildMap {
        clevertap_id?.let { put("clevertap_id", it) }
    }
}
