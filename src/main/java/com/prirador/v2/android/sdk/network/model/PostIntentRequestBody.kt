/*
 * Holds the body of an intent request, and several of its defaults are read from session and
 * device state when the object is built. The uid default is kept only when the session uid is
 * non-blank and initialisation is not in progress.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.JsonObject
import device.DeviceInfo
import json.JsonKeyName
import app.prirador.auth.SdkInitializer
import sdk.SdkSession
import text.StringUtils

internal data class PostIntentRequestBody(
    val channel: String,
    val email: String?,
    val hasWhatsapp: String,
    val identifierType: String,
    val metadata: String,
    val mobile: String?,
    val selectedCountryCode: String?,
    val silentAuthEnabled: Boolean,
    var triggerWebauthn: Boolean,
    val uid: String? = SdkSession.uid.takeIf { it != null && !StringUtils.isBlank(it) && !SdkSession.isInitInProgress },
    val expiry: String? = null,
    val deliveryMethod: String? = null,
    val otpLength: String? = null,
    val uiIds: List<String>? = null,
    val requestId: String? = null,
    val clientMetaData: String? = null,
    val asId: String?,
    val isAutoIntent: Boolean = true,
    val telephonyInfo: JsonObject = DeviceInfo.telephonyInfo
) {
    @JsonKeyName("playIntegrityInfo")
    var playIntegrityInfo: PlayIntegrityApiInfo? = null

    @JsonKeyName("deviceLockCapability")
    var deviceLockCapability = if (triggerWebauthn) SdkInitializer.appInfoHolder.getBiometricCapability() else -1

    // Passing true turns WebAuthn off and resets the capability to -1, while false turns it on and
    // reads the capability again.
    fun setWebAuthnFallback(isFallback: Boolean) {
        if (isFallback) {
            this.triggerWebauthn = false
            this.deviceLockCapability = -1
            return
        }
        this.triggerWebauthn = true
        this.deviceLockCapability = SdkInitializer.appInfoHolder.getBiometricCapability()
    }
}
