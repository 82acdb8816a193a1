/*
 * Passes the purpose list and vendor string unchanged to consentHelper.q.
 */
package app.inbox

import com.google.android.gms.internal.consent_sdk.b_2

internal suspend fun submitConsent(
    consentHelper: b_2,
    purposeMap: List<*>,
    vendorString: String
) {
    consentHelper.q(purposeMap, vendorString)
}
