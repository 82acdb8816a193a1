// Stand-in for Play services' GetPhoneNumberHintIntentRequest (play-services-auth is kept off the class path): a Parcelable carrying its theme.
package com.google.android.gms.auth.api.identity

import android.os.Parcel
import android.os.Parcelable

class GetPhoneNumberHintIntentRequest(val theme: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(theme)
    }
}
