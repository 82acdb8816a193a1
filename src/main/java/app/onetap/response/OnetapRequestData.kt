/*
 * Pairs a verified contact with a mutable flag marking fallback requests.
 */
package app.onetap.response

import com.prirador.v2.android.sdk.view.models.VerifiedContact

data class OnetapRequestData(
    val verifiedContact: VerifiedContact,
    var isFallback: Boolean = false
)
