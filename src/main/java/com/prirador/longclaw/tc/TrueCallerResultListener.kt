package com.prirador.longclaw.tc

import app.onetap.response.PriradorResponse

/**
 * Callback interface for receiving the result of a Truecaller authentication flow.
 */
interface TrueCallerResultListener {

    /**
     * Called when there was an error during the OAuth process.
     *
     * @param error The error received during the OAuth process.
     */
    fun onFailure(error: OTOAuthError)

    /**
     * Called on successful OAuth verification.
     *
     * @param data The [OTOAuthData] received.
     */
    fun onSuccess(data: OTOAuthData)

    /**
     * Called when user verification is required.
     *
     * @param error The error indicating that user verification is required.
     */
    fun onVerificationRequired(error: OTOAuthError?)

    /**
     * Starts Truecaller authentication and returns the resulting response.
     */
    suspend fun startAuthentication(): PriradorResponse
}
