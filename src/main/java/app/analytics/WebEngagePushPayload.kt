/*
 * Carries WebEngage push fields, any of which may be null.
 */
package app.analytics

data class WebEngagePushPayload(
    val licenseCode: String?,
    val title: String?,
    val body: String?,
    val deepLink: String?,
    val imageUrl: String?,
)
