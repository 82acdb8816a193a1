/*
 * Contact record that Gson maps by its SerializedName keys and that travels between Android
 * components as a Parcelable, with a mutable retry counter.
 */
package com.prirador.v2.android.sdk.view.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.prirador.ContactType
import app.prirador.VerifiedContactCreator

data class VerifiedContact(
    @SerializedName("contact") private val contact:String,
    @SerializedName("providerName") val providerName:String,
    @SerializedName("contactType") val contactType:ContactType,
    @SerializedName("uuid") val uuid:String
):Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it, but it
     * is still parcelled last.
     */
    var retryCount = 0
    val contactValue:String
        get() = contact

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contact)
        dest.writeString(providerName)
        // The enum travels as its ordinal, so the reader must map it back in this field order.
        dest.writeInt(contactType.ordinal)
        dest.writeString(uuid)
        dest.writeInt(retryCount)
    }

    companion object {
        @JvmField
        val CREATOR = VerifiedContactCreator()
    }
}
