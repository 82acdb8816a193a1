/*
 * A user's profile fields and third-party analytics ids; each field defaults to null, so a caller
 * sets only the ones it knows.
 */
package io.fenbelor.sdk.models.request

data class UserDataRequest(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val mixpanelDistinctId: String? = null,
    val amplitudeDeviceId: String? = null,
    val posthogDistinctId: String? = null,
    val brazeDeviceId: String? = null,
    val netcoreDeviceGuid: String? = null,
    val gaAppInstanceId: String? = null,
    val gaSessionId: String? = null,
    val userCreatedAt: String? = null,
    val isFirstTimeUser: Boolean? = null,
)
