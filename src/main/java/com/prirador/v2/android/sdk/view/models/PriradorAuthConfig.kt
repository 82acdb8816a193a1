package com.prirador.v2.android.sdk.view.models

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.onetap.response.DeviceFingerprintMode
import app.prirador.PriradorAuthConfigCreator

data class PriradorAuthConfig(
    @SerializedName("isForeground") val isForeground:Boolean = true,
    @SerializedName("otp") val otp:String = "",
    @SerializedName("tid") val tid:String? = null,
    val deviceFingerprintMode: DeviceFingerprintMode = DeviceFingerprintMode.NONE
):Parcelable {

    // Every value as a string; a missing tid becomes an empty string
    fun toMap(): LinkedHashMap<String, String> {
        return linkedMapOf(
            "isForeground" to isForeground.toString(),
            "otp" to otp,
            "tid" to (tid ?: ""),
            "deviceFingerprintMode" to deviceFingerprintMode.name
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order and encoding must match what PriradorAuthConfigCreator reads, and the boolean goes
        // as 1 or 0.
        dest.writeInt(if (isForeground) 1 else 0)
        dest.writeString(otp)
        // Null and empty tid are written alike, so a parceled copy cannot tell them apart.
        dest.writeString(tid ?: "")
        dest.writeString(deviceFingerprintMode.name)
    }

    companion object {
        @JvmField
        val CREATOR = PriradorAuthConfigCreator()
    }
}
