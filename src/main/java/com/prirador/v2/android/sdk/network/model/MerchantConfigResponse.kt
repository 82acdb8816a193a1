/*
 * Models the merchant configuration response and converts each device-bound identity into a
 * VerifiedContact for the view layer.
 */
package com.prirador.v2.android.sdk.network.model

import com.google.gson.annotations.SerializedName
import app.prirador.ContactType
import com.prirador.v2.android.sdk.view.models.VerifiedContact

data class MerchantConfigResponse(
    @SerializedName("merchant") val merchant: Merchant?,
    @SerializedName("deviceBindIdentity") val deviceBindIdentities: List<DeviceBindIdentity>?,
    @SerializedName("deviceBindingTnc") val deviceBindingTnc: TermsAndConditions?
)

fun DeviceBindIdentity.toVerifiedContact(): VerifiedContact {
    val mValue = this.value
    /**
     * A null carrier becomes an empty string.
     */
    val mCarrier = this.carrier ?: ""
    /**
     * The match ignores case; "phone", "mobile" and any unknown type all map to PHONE, so only
     * "email" yields EMAIL.
     */
    val mType = when (this.type.lowercase()) {
        "phone" -> ContactType.PHONE
        "email" -> ContactType.EMAIL
        "mobile" -> ContactType.PHONE
        else -> ContactType.PHONE
    }
    val mDbiId = this.dbiId
    return VerifiedContact(
        mValue, mCarrier, mType, mDbiId
    )
}
