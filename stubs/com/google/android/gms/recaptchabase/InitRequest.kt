// Stand-in for reCAPTCHA's InitRequest: the site key it writes to a parcel.
package com.google.android.gms.recaptchabase

import android.os.Parcel
import android.os.Parcelable

class InitRequest(@JvmField val siteKey: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(siteKey)
}
