package com.prirador.v2.android.sdk.network.model

import com.prirador.v2.android.sdk.view.models.VerifiedContact
import app.prirador.ContactType

fun DeviceBindIdentity.toVerifiedContact(): VerifiedContact {
    val mValue = this.value
    // A missing carrier becomes an empty string.
    val mCarrier = this.carrier ?: ""
    // Matching ignores case; "mobile" and any unknown type become PHONE, so only "email" gives
    // EMAIL.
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
