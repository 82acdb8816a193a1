// Stand-in for Play services' phone-number hint service interface (renamed): a parcel to write a call into and the call itself.
package signin

import android.os.Parcel

interface HintService {
    fun obtainParcel(): Parcel

    fun transact(parcel: Parcel, code: Int)
}
