package com.prirador.v2.android.sdk.network.model

import Ec.b_2

/**
 * All three fields are nullable, so callers must null-check the merchant, the binding identities
 * and the terms.
 */
data class MerchantConfigResponse(
    @b_2("merchant") val merchant: Merchant?,
    @b_2("deviceBindIdentity") val deviceBindIdentities: List<DeviceBindIdentity>?,
    @b_2("deviceBindingTnc") val deviceBindingTnc: TermsAndConditions?
)
