// Stand-in for Play services' parcel helper (renamed): writes a parcelable with a presence flag.
package signin

import android.os.Parcel
import android.os.Parcelable

object ParcelWriter {
    @JvmField
    val version: Int = 1

    @JvmStatic
    fun writeParcelable(parcel: Parcel, value: Parcelable?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            value.writeToParcel(parcel, 0)
        }
    }
}
