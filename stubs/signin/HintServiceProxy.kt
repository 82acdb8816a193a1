// Stand-in for Play services' phone-number hint service proxy (renamed): a service that can't be had; it keeps each call it is sent.
package signin

import android.os.Parcel

class HintServiceProxy : HintService {
    val calls = ArrayList<Pair<Int, ByteArray>>()

    override fun obtainParcel(): Parcel = Parcel.obtain()

    override fun transact(parcel: Parcel, code: Int) {
        calls.add(code to parcel.marshall())
        parcel.recycle()
    }
}
